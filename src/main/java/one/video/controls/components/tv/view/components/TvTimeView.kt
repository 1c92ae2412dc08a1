/*
 * Draws a short string as a row of equal-width cells, one centered character per cell. The cell
 * size comes from the measured bounds of the digit 0, so the width stays steady as the digits
 * change. The view reports exactly this text size as its measured size.
 */
package one.video.controls.components.tv.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

class TvTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    private val textBounds = Rect()

    private var text: String = ""

    init {
        textAlignment = TEXT_ALIGNMENT_CENTER
        textPaint.getTextBounds("0", 0, 1, textBounds)
        updateSize()
    }

    private fun updateSize() {
        if (minimumHeight != textBounds.height()) {
            minimumHeight = textBounds.height()
        }

        // Each cell is one pixel wider than the digit 0. For example, a 20-pixel 0 and the text
        // 1:05 give (20 + 1) · 4 = 84 pixels.
        val minimumWidth = (textBounds.width() + 1) * text.length

        if (this.minimumWidth != minimumWidth) {
            this.minimumWidth = minimumWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Every character gets a fixed-width cell, like a monospaced font
        val width = textBounds.width() + 1
        // Using the absolute top of the bounds as the baseline puts the top of the digits at the
        // view's top edge.
        val bottomOffset = abs(textBounds.top).toFloat()
        val widthF = width.toFloat()
        // The first character is centered in the first cell; each later one moves over by a full
        // cell.
        var start = widthF / 2f
        for (char in text) {
            canvas.drawText(char.toString(), start, bottomOffset, textPaint)
            start += width
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent constraints are ignored; the size is the suggested minimum, which is built from
        // the minimums set in updateSize.
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }

    fun update(value: String) {
        text = value
        updateSize()
    }

    fun style(typeface: Typeface?, textSize: Float, textColor: Int) {
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.typeface = typeface
        // The digit bounds are re-read so that later cell sizes follow the new font and text size.
        textPaint.getTextBounds("0", 0, 1, textBounds)
    }
}
