/*
 * Draws a string as a row of equal-width cells, one per character, each as wide as the digit "0"
 * plus one pixel, so every character keeps a fixed slot whatever its own glyph width. The cached
 * bounds of "0" under the current paint give both the row height and the cell width; updateSize
 * turns them into minimum width and height, and onMeasure reports those minimums as the measured
 * size.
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

class StackedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private var text: String = ""

    init {
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER

        paint.getTextBounds("0", 0, 1, textBounds)
        updateSize()
    }

    private fun updateSize() {
        if (minimumHeight != textBounds.height())
            minimumHeight = textBounds.height()

        // With a "0" 9 px wide, each cell is 10 px, so "12:34" needs a minimum width of 5 × 10 =
        // 50.
        val newWidth = (textBounds.width() + 1) * text.length
        if (minimumWidth != newWidth)
            minimumWidth = newWidth
    }

    fun setTextStyle(typeface: Typeface, size: Float, color: Int) {
        paint.textSize = size
        paint.color = color
        paint.typeface = typeface
        paint.getTextBounds("0", 0, 1, textBounds)
    }

    fun setText(text: String) {
        this.text = text
        updateSize()
    }

    override fun onDraw(canvas: Canvas) {
        // Each character is drawn centered in its own cell as wide as the digit "0".
        val width = textBounds.width() + 1
        // The bounds' top is negative above the baseline, so its absolute value puts the baseline
        // just low enough for the top of "0" to touch the view's top edge.
        val y = Math.abs(textBounds.top).toFloat()
        var position = width / 2f
        text.forEach {
            canvas.drawText(it.toString(), position, y, paint)
            position += width.toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are not consulted: the size is the minimum from updateSize, or the
        // background's minimum if that is larger.
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }
}
