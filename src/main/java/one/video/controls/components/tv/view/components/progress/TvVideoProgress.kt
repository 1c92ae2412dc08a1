/*
 * Draws a focusable playback progress bar from a bound ProgressViewState. bind feeds the state
 * holder, whose callback applies visibility and the enabled flag and asks for a redraw. onDraw
 * picks one of three painters from the positions the current state carries. onMeasure sizes the
 * height to fit the track and thumbs and passes the final height to the shared ProgressStyle that
 * every painter draws with.
 */
package one.video.controls.components.tv.view.components.progress

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import one.video.controls.components.tv.view.state.ProgressViewState
import painters.BaseProgressPainter
import painters.FullProgressPainter
import painters.PreviewProgressPainter
import painters.ProgressStyle
import progressmodel.ProgressColors
import viewstate.StateHolder

class TvVideoProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val progressStyle = ProgressStyle()
    private val basePainter = BaseProgressPainter()
    private val previewPainter = PreviewProgressPainter()
    private val fullPainter = FullProgressPainter()

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Each bind goes through this holder, whose callback runs applyState on this view with the new
     * state.
     */
    private val stateHolder = StateHolder<ProgressViewState> { applyState(this, it) }

    fun bind(state: ProgressViewState?) {
        stateHolder.update(state)
    }

    /**
     * Before any state is bound, a default ProgressViewState is drawn, so onDraw never works on
     * null.
     */
    private val state: ProgressViewState
        get() = stateHolder.current() ?: ProgressViewState()

    // When the view itself can't take focus, the focus flag comes from the bound state.
    private val focusedState: Boolean
        get() = if (isFocusable) {
            isFocused
        } else {
            stateHolder.current()?.focused() ?: isFocused
        }

    fun getTrackPadding(): Float = progressStyle.trackPadding()

    override fun onDraw(canvas: Canvas) {
        when {
            // The full painter needs both a preview and a secondary position. A preview alone uses
            // the preview painter. A secondary position without a preview falls through to the
            // base painter.
            state.previewPosition() != null && state.secondaryPosition() != null -> {
                fullPainter.draw(this, canvas, progressStyle, state, focusedState)
            }

            state.previewPosition() != null -> {
                previewPainter.draw(this, canvas, progressStyle, state, focusedState)
            }

            else -> {
                basePainter.draw(this, canvas, progressStyle, state, focusedState)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is the largest of the track height and both thumb diameters. For example, track
        // 4, thumb radius 6 and focused radius 10 give 20. Radii are truncated before doubling, so
        // a radius of 6.5 counts as 12, not 13.
        var desiredHeight = progressStyle.trackHeight().toInt()
        desiredHeight = max(desiredHeight, progressStyle.thumbRadius().toInt() * 2)
        desiredHeight = max(desiredHeight, progressStyle.focusedThumbRadius().toInt() * 2)
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val measuredHeight = desiredHeight
        setMeasuredDimension(measuredWidth, measuredHeight)
        // Bounds are updated after setMeasuredDimension, so the style gets the height just chosen.
        progressStyle.updateBounds(this, measuredHeight)
    }

    fun setColors(colors: ProgressColors) {
        progressStyle.setColors(colors)
        invalidate()
    }

    private companion object {
        private fun applyState(view: TvVideoProgress, state: ProgressViewState) {
            // The check compares booleans, so an INVISIBLE view with a visible state becomes
            // VISIBLE. A hidden state uses GONE, which also frees the layout space.
            if ((view.visibility == VISIBLE) != state.isVisible()) {
                view.visibility = if (state.isVisible()) VISIBLE else GONE
            }

            if (view.isEnabled != state.enabled) {
                view.isEnabled = state.enabled
            }
            // Only a visible view is redrawn. A hidden one is redrawn when it becomes visible
            // again.
            if (state.isVisible()) {
                view.invalidate()
            }
        }
    }
}
