/*
 * Play/pause button that extends AppCompatImageView directly, so it gets none of the focus tints
 * from TvControlsButtonBase. Its state holder sets visibility and enabled state, and it swaps the
 * icon between play and pause only while the state is visible.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import it1.StateHolder
import one.video.controls.components.tv.view.state.TvPlayPauseButtonViewState
import ps1.Icons

internal class TvPlayPauseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    val stateHolder = StateHolder<TvPlayPauseButtonViewState> { state ->
        val isVisible = (visibility == View.VISIBLE)
        if (isVisible != state.visible) visibility = if (state.visible) VISIBLE else GONE

        // Enabled is applied whether or not the state is visible.
        val enabled = isEnabled
        if (enabled != state.enabled) isEnabled = state.enabled

        // While hidden, the image is left alone. The next visible state sets the correct icon.
        if (state.visible) {
            val imageRes = when (state.imageType) {
                TvPlayPauseButtonViewState.ImageType.PLAY -> Icons.l
                TvPlayPauseButtonViewState.ImageType.PAUSE -> Icons.j
            }
            setImageResource(imageRes)
        }
    }

    fun bind(state: TvPlayPauseButtonViewState) = stateHolder.bind(state)
}
