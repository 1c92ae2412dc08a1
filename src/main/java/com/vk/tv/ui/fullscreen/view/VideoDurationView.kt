/*
 * Draws a "position / duration" readout as fixed-width character cells, so digits do not shift as
 * the time changes. Styled attributes set the text size, colour, font, separator character and the
 * extra space around the separator. The init block measures one glyph, and its right edge becomes
 * the width of every cell. setTime formats both values, recomputes the minimum size only when the
 * string length changes, and invalidates. onMeasure then reports just that minimum size.
 */
package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen
import com.vk.tv.AttrIdTable
import com.vk.tv.R
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs

internal class VideoDurationView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {

    private val textSize: Float
    private val separator: Char
    private val separatorSpacing: Float
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    /**
     * Distance from the top of the view to the text baseline: the measured glyph's ascent, so the
     * glyph's top touches the view's top.
     */
    private val baseline: Float

    private var text: String
    private var previousText: String = ""

    init {
        val array = context.obtainStyledAttributes(set, R.styleable.VideoDurationView)
        text = array.getString(6) ?: "00:00 / 00:00"
        textSize = array.getDimension(0, Screen.dpFloat(15f))
        separator = array.getString(3)?.toCharArray()?.get(0) ?: '/'
        separatorSpacing = array.getDimension(4, 0f)
        val measureText = array.getString(6) ?: "0"
        val textColor = array.getColor(1, Color.BLACK)
        val fontFamily = ResourcesCompat.getFont(context, array.getResourceId(2, R.font.vk_roboto_medium))
        array.recycle()
        textPaint.run {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            textSize = this@VideoDurationView.textSize
            color = textColor
            typeface = fontFamily
        }
        // Only the first character of measureText is measured. Its right edge serves as the width
        // of every cell and its top as the height.
        textPaint.getTextBounds(measureText, 0, 1, textBounds)
        baseline = abs(textBounds.top.toFloat())
        updateMinimumSize()
        previousText = text
    }

    private fun formatSeconds(value: Int): String {
        // Values under an hour get no hours field. For example, 3725 gives 1, 2 and 5 and formats
        // as "01:02:05".
        val hours = if (value < 3600) 0 else value / 3600
        val minutes = (value / 60) % 60
        val seconds = value % 60
        val result = when {
            hours == 0 -> String.format("%02d:%02d", minutes, seconds)
            hours < 100 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else -> String.format("%03d:%02d:%02d", hours, minutes, seconds)
        }
        // One leading zero is dropped: "01:02:05" becomes "1:02:05", "00:45" becomes "0:45", and
        // "100:00:00" stays unchanged.
        return if (result.length > 1 && result[0] == '0') {
            result.slice(1..result.lastIndex)
        } else {
            result
        }
    }

    private fun updateMinimumSize() {
        minimumHeight = abs(textBounds.top)
        // Half a cell of left margin, one cell per character, and twice the separator spacing. For
        // example, cell width 10 and "1:05/3:20" (9 characters) with spacing 4 give 5 + 90 + 8 =
        // 103.
        minimumWidth = textBounds.right / 2 + textBounds.right * text.length + 2 * separatorSpacing.toInt()
    }

    fun setTime(progress: Int, duration: Int) {
        val progressStr = formatSeconds(progress)
        val durationStr = formatSeconds(duration)
        text = "$progressStr$separator$durationStr"
        // Width depends only on the character count, so the minimum size is recalculated only when
        // the length differs from the last string.
        if (previousText.length != text.length) {
            updateMinimumSize()
        }
        previousText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Paint alignment is CENTER, so drawing begins half a cell in, which keeps the first
        // glyph's centre inside the view.
        var currX = textBounds.right / 2 + 0f
        for (textSymbol in text) {
            val advanceX: Float
            // The separator is drawn shifted right by the spacing and takes a cell plus spacing on
            // both sides. With zero spacing it is treated like any other character.
            if (textSymbol == separator && separatorSpacing != 0f) {
                canvas.drawText(textSymbol.toString(), currX + separatorSpacing, baseline, textPaint)
                advanceX = textBounds.right + 2 * separatorSpacing
            } else {
                canvas.drawText(textSymbol.toString(), currX, baseline, textPaint)
                advanceX = textBounds.right.toFloat()
            }
            currX += advanceX
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored. The view always reports its suggested minimum size, which is
        // at least the minimumWidth and minimumHeight set in updateMinimumSize.
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }
}
