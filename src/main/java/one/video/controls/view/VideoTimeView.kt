/*
 * Horizontal position and duration readout built from VideoTimeViewBinding, with both values
 * starting as placeholders. Every update goes through a StateHolder of TimeViewState. setDuration
 * and setPosition copy the current state with one field changed and pass it to bind. render then
 * pushes the seconds into the two child views, but only while the state is visible.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import databinding.VideoTimeViewBinding
import holder.StateHolder
import time.TimeFormatter
import viewstate.TimeViewState

/**
 * Use states to show or hide View.
 */
class VideoTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = VideoTimeViewBinding.inflate(LayoutInflater.from(context), this)

    val stateHolder: StateHolder<TimeViewState> = StateHolder(::render)

    init {
        orientation = HORIZONTAL
        binding.positionView.setText(TimeFormatter.placeholder())
        binding.durationView.setText(TimeFormatter.placeholder())
    }

    fun bind(state: TimeViewState) = stateHolder.update(state)

    @UnstableApi
    fun setDuration(durationMs: Long) {
        // When the holder has no state yet, empty() is the base. So the first call fills one field
        // and leaves the rest as empty() sets them.
        val s = (stateHolder.current() ?: TimeViewState.empty())
        // Milliseconds are truncated to whole seconds; for example, 125900 becomes 125.
        bind(s.copy(duration = (durationMs / 1000).toInt()))
    }

    @UnstableApi
    fun setPosition(positionMs: Long) {
        val s = (stateHolder.current() ?: TimeViewState.empty())
        bind(s.copy(position = (positionMs / 1000).toInt()))
    }

    private fun render(state: TimeViewState) {
        isVisible = state.isVisible
        // Hidden states leave both child views showing their last values.
        if (state.isVisible) {
            binding.durationView.bind(state.duration)
            binding.positionView.bind(state.position)
        }
    }
}
