/*
 * Progress spinner whose state drives only its visibility. bind passes a ProgressViewState to a
 * StateHolder built around renderState, which shows or hides the bar from state.isVisible.
 */
package one.video.controls.components.tv.view.components.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.view.isVisible
import one.video.controls.components.tv.view.state.ProgressViewState
import holder.StateHolder

internal class TvCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes) {

    private val stateHolder = StateHolder<ProgressViewState>(::renderState)

    fun bind(state: ProgressViewState) {
        stateHolder.update(state)
    }

    private fun renderState(state: ProgressViewState) {
        isVisible = state.isVisible
    }
}
