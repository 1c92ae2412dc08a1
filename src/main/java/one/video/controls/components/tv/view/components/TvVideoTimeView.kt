/*
 * Draws a playback time such as "5:30" or "1:02:05/3:00:00" as a row of fixed-width cells, each
 * cell as wide as the glyph "0". States come in through bind, and the state holder copies progress
 * and duration into fields and invalidates the view. onDraw then formats those fields and draws
 * one character at a time. style replaces the paint settings and remeasures the cell. onMeasure
 * and onDraw both take their sizes from textBounds, so textBounds must be recomputed whenever the
 * paint changes.
 */
package one.video.controls.components.tv.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import it1.StateHolder
import java.util.Locale
import kotlin.math.abs
import om1.LongOps
import one.video.controls.components.tv.view.state.TvVideoTimeViewState
import zx1.Dimens

internal class TvVideoTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Extra gap drawn on each side of the '/' between progress and duration.
     */
    private val separatorSpacing = Dimens.dp(3.5f)
    private val placeholderText = "0"
    /**
     * Bounds of placeholderText under the current paint. Its right edge is the width of every
     * character cell, and its top sets the baseline.
     */
    private val textBounds = Rect()

    /**
     * Both values start as LongOps.unset(). An unset duration makes formatProgress show the
     * progress alone.
     */
    private var progress = LongOps.unset()
    private var duration = LongOps.unset()

    /**
     * Centre alignment means each character is drawn centred on the x coordinate it is given,
     * which is why onDraw starts half a cell in.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER
        textSize = Dimens.sp(14).toFloat()
        color = Color.WHITE
        getTextBounds(placeholderText, 0, 1, textBounds)
    }

    /**
     * The top of the bounds is negative (above the baseline), so a baseline at its absolute value
     * puts the top of the "0" glyph on the view's top edge.
     */
    private val textBaseline get() = abs(textBounds.top.toFloat())

    /**
     * Visibility is written only when it differs from the state. A hidden state leaves progress
     * and duration unchanged and skips the redraw.
     */
    val stateHolder = StateHolder<TvVideoTimeViewState> { state ->
        val isVisible = (visibility == VISIBLE)
        if (isVisible != state.visible) visibility = if (state.visible) VISIBLE else GONE
        if (state.visible) {
            progress = state.progress
            duration = state.duration
            invalidate()
        }
    }

    /**
     * Treats its argument as seconds. For example, 3725 gives hours 1, minutes 62 % 60 = 2 and
     * seconds 5, so "01:02:05", which is trimmed to "1:02:05". A value of 45 gives "00:45", which
     * becomes "0:45".
     */
    private fun formatTime(duration: Long): String {
        val hours = if (duration < 3600) 0L else duration / 3600
        val minutes = duration / 60 % 60
        val seconds = duration % 60

        val progress = if (hours == 0L) {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        } else if (hours < 100L) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            // With 100 hours or more, three digits are used, for example "100:00:00". Its first
            // character is '1', so nothing is trimmed.
            String.format(Locale.getDefault(), "%03d:%02d:%02d", hours, minutes, seconds)
        }

        // Drops a single leading zero, e.g. "05:30" becomes "5:30"
        return if (progress.length > 1 && progress[0] == '0') {
            progress.removeRange(0, 1)
        } else {
            progress
        }
    }

    private fun formatProgress(duration: Long, progress: Long): String {
        // Both values go through LongOps.toSeconds first, because formatTime's arithmetic works in
        // seconds.
        if (LongOps.isEqual(duration, LongOps.unset())) return formatTime(LongOps.toSeconds(progress))

        return "${formatTime(LongOps.toSeconds(progress))}/${formatTime(LongOps.toSeconds(duration))}"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        with(formatProgress(duration, progress)) {
            // Starts at the centre of the first cell, offset by leftOffset.
            var leftCoordinate = leftOffset(width, textBounds, this, separatorSpacing) +
                textBounds.right / 2

            for (index in indices) {
                val char = this[index]

                // For text like "1:05/3:00", every other character advances by one cell. The slash
                // is drawn one spacing further right and advances a cell plus two spacings,
                // leaving a gap of separatorSpacing on each side.
                leftCoordinate += if (char == '/' && separatorSpacing != 0f) {
                    canvas.drawText(
                        char.toString(),
                        leftCoordinate + separatorSpacing,
                        textBaseline,
                        textPaint
                    )
                    textBounds.right + separatorSpacing * 2
                } else {
                    canvas.drawText(
                        char.toString(),
                        leftCoordinate,
                        textBaseline,
                        textPaint
                    )
                    textBounds.right.toFloat()
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs and always asks for 19 cells of width.
        val desiredWidth = 19 * textBounds.right
        // Height is the glyph's height above the baseline plus 2 pixels.
        val desiredHeight = 2 + abs(textBounds.top)

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * Recomputes textBounds for the new typeface and size, then requests layout, because the
     * measured size and the cell width both come from those bounds.
     */
    fun style(typeface: Typeface, textSize: Float, textColor: Int) {
        with(textPaint) {
            this.textSize = textSize
            color = textColor
            this.typeface = typeface
            getTextBounds(placeholderText, 0, 1, textBounds)
        }
        requestLayout()
    }

    fun bind(state: TvVideoTimeViewState) = stateHolder.bind(state)

    /**
     * The required length is one cell per character plus two spacings if the text contains '/'.
     * The result is the space of minimumLength left over after that, never below 0.
     */
    private fun leftOffset(
        minimumLength: Int,
        symbols: Rect,
        text: String,
        separatorSpacing: Float
    ): Float {
        val requiredLength = symbols.right * text.length + (if ('/' in text) 2 * separatorSpacing else 0f)
        return (minimumLength - requiredLength).coerceAtLeast(0f)
    }
}
