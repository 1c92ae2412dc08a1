/*
 * Progress spinner tinted with the controls colour. bind passes the state through a StateHolder to
 * render, which reads only the state's isVisible.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import holder.StateHolder
import palette.Colors
import one.video.controls.components.tv.view.state.ProgressViewState

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ProgressBar(context, attrs) {

    private val stateHolder = StateHolder(::render)

    init {
        // This sets the tint only for the indeterminate drawable, resolving Colors.controlsTint as
        // a colour state list against this context.
        indeterminateTintList = ContextCompat.getColorStateList(context, Colors.controlsTint)
    }

    fun bind(state: ProgressViewState) = stateHolder.update(state)

    private fun render(state: ProgressViewState) {
        isVisible = state.isVisible
    }
}
