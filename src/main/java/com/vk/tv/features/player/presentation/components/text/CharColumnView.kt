/*
 * Draws a string as a row of equal cells, each character centred in one, with cell width taken
 * from the bounds of SAMPLE_CHAR plus one pixel. setTextStyle refreshes those bounds, and setText
 * stores the string and recomputes the minimum size, which onMeasure reports regardless of the
 * parent's specs. The size follows new style bounds only once updateSize runs again, so call
 * setText after setTextStyle.
 */
package com.vk.tv.features.player.presentation.components.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

/**
 * Draws each character of the text centred in its own cell; every cell is as wide as the
 * bounds of "0" plus one pixel.
 */
class CharColumnView
@JvmOverloads
internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attrs, defStyleAttrs) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // Centre alignment makes each drawText position the middle of its cell.
        textAlign = Paint.Align.CENTER
    }

    private val textBounds = Rect()

    private var text: String = ""

    init {
        textAlignment = TEXT_ALIGNMENT_CENTER
        paint.getTextBounds(SAMPLE_CHAR, 0, SAMPLE_CHAR.length, textBounds)
        updateSize()
    }

    fun setTextStyle(typeface: Typeface?, textSizePx: Float, color: Int) {
        paint.apply {
            textSize = textSizePx
            setColor(color)
            this.typeface = typeface
        }

        paint.getTextBounds(SAMPLE_CHAR, 0, SAMPLE_CHAR.length, textBounds)
    }

    fun setText(text: String) {
        this.text = text

        updateSize()
    }

    override fun onDraw(canvas: Canvas) {
        val charWidth = textBounds.width()

        val charSpace = 1

        // The baseline sits the sample glyph's height above the baseline below the top, so glyph
        // tops touch the top edge.
        val x = Math.abs(textBounds.top).toFloat()
        val y = (charWidth + charSpace).toFloat()

        // Starts half a cell in: bounds width 10 gives step 11 and centres 5.5, 16.5, 27.5.
        var currentY = y / 2
        text.forEachIndexed { index, char ->
            canvas.drawText(char.toString(), currentY, x, paint)
            currentY += y
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }

    fun updateSize() {
        if (minimumHeight != textBounds.height()) {
            minimumHeight = textBounds.height()
        }
        // Bounds width 10 and text "123" give (10 + 1) * 3 = 33 pixels.
        val width = (textBounds.width() + 1) * text.length
        if (minimumWidth != width) {
            minimumWidth = width
        }
    }

    companion object {
        private const val SAMPLE_CHAR = "0"
    }
}
