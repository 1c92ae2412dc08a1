/*
 * Draws text in fixed-width cells, one character per cell, each as wide as the measured bounds of
 * the digit '0' plus one pixel and centred horizontally. The bounds of '0' set both the cell width
 * and the view height. Assigning text recomputes the minimum size, and onMeasure reports exactly
 * those minimums.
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
import kotlin.math.abs

/**
 * Text view built in way, which makes it draw character by character
 */
class CharacterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.textAlign = Paint.Align.CENTER
        // This sets the view's own text alignment, not the paint's; the paint is centred by
        // textAlign above.
        textAlignment = TEXT_ALIGNMENT_CENTER
    }
    private val textBounds = Rect()

    var text = ""
        set(value) {
            field = value
            updateMinimumSize()
        }

    init {
        // Measures '0' with the default paint, so the size is valid before any style is applied.
        textPaint.getTextBounds("0", 0, 1, textBounds)
        updateMinimumSize()
    }

    private fun updateMinimumSize() {
        // The new value is assigned only when it differs, because changing a view's minimum size
        // requests a new layout.
        if (minimumHeight != textBounds.height()) {
            minimumHeight = textBounds.height()
        }

        // Every character takes the width of '0' plus one pixel
        val totalWidth = (textBounds.width() + 1) * text.length
        if (minimumWidth != totalWidth) {
            minimumWidth = totalWidth
        }
    }

    fun setTextStyle(typeface: Typeface, size: Float, color: Int) {
        textPaint.textSize = size
        textPaint.color = color
        textPaint.typeface = typeface
        textPaint.getTextBounds("0", 0, 1, textBounds)
    }

    override fun onDraw(canvas: Canvas) {
        // For example, a '0' that is 9 px wide gives 10 px cells, so characters are centred at x =
        // 5, 15 and 25.
        val width = textBounds.width() + 1
        // Using the distance from the top of '0' to its baseline as the baseline puts the top of
        // the glyph at y = 0.
        val baseline = abs(textBounds.top).toFloat()
        var charPos = width.toFloat() / 2f

        text.forEach { char ->
            canvas.drawText(char.toString(), charPos, baseline, textPaint)
            charPos += width
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so the parent's constraints never shrink or stretch the
        // view.
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }
}
