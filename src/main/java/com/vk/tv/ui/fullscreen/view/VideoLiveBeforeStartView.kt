/*
 * Draws a countdown as "DD:HH:MM:SS" in large digits, with a unit label centred under each
 * two-digit group. The init block measures one digit, one colon and the first letter of the first
 * unit label, derives three baselines from them, and sets the minimum size. setTime formats a
 * seconds count and invalidates. onDraw walks the string using fixed digit cells, draws colons in
 * a smaller paint centred on the digit height, and places the labels. onMeasure reports only the
 * minimum size.
 */
package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.vk.tv.R
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs

internal class VideoLiveBeforeStartView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {
    private val colonSpacing = dpToPx(context, 9f)
    private val labelGap = dpToPx(context, 18f)
    private val digitTextSize = dpToPx(context, 60f)
    private val unitTextSize = dpToPx(context, 38f)
    private val labelTextSize = dpToPx(context, 18f)
    /**
     * Raw pixels added below the labels, not scaled by dpToPx like the other sizes.
     */
    private val extraHeight = 15

    /**
     * Initial text drawn until the first setTime call.
     */
    private var timeText = "00:00:00:00"

    private val digitPaint: TextPaint = TextPaint(
        Paint.ANTI_ALIAS_FLAG            ).apply {
        textSize = digitTextSize
        style = Paint.Style.FILL
        color = Color.WHITE
        textAlign = Paint.Align.LEFT
        typeface = ResourcesCompat.getFont(context, R.font.vk_sans_display_bold)
    }

    private val separatorPaint: TextPaint = TextPaint(
        Paint.ANTI_ALIAS_FLAG
    ).apply {
        textSize = unitTextSize
        style = Paint.Style.FILL
        color = Color.WHITE
        textAlign = Paint.Align.LEFT
        typeface = ResourcesCompat.getFont(context, R.font.vk_sans_display_bold)
    }

    private val labelPaint: TextPaint = TextPaint(
        Paint.ANTI_ALIAS_FLAG
    ).apply {
        textSize = labelTextSize
        style = Paint.Style.FILL
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.vk_sans_display_regular)
    }

    private val digitBounds = Rect()
    private val unitBounds = Rect()
    private val separatorBounds = Rect()

    /**
     * Must hold at least four entries, because onDraw reads indices 0 to 3. The first entry must
     * be non-empty, because init takes its first character.
     */
    private val unitLabels = context.resources.getStringArray(R.array.time_units_for_live_time_counter)

    private var digitAscent = 0f
    private var separatorBaseline = 0f
    private var labelBaseline = 0f

    init {
        // The first character of the first unit label is measured to get the ascent used for
        // labelBaseline.
        val sample = unitLabels.toList()[0][0].toString()
        digitPaint.getTextBounds("0", 0, 1, digitBounds)
        labelPaint.getTextBounds(sample, 0, 1, unitBounds)
        separatorPaint.getTextBounds(":", 0, 1, separatorBounds)
        digitAscent = abs(digitBounds.top.toFloat())
        // Puts the colon's baseline so that the colon sits vertically centred within the digit
        // height. For example, digit ascent 60 and colon height 30 give 30 + 15 = 45.
        separatorBaseline = digitAscent / 2f + abs(separatorBounds.top.toFloat()) / 2f

        // Labels sit one gap below the digit baseline, offset by the label glyph's ascent so their
        // tops start at that gap.
        labelBaseline = digitAscent + labelGap + abs(unitBounds.top.toFloat())
        updateSize()
    }

    private fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }

    private fun formatTime(seconds: Int): String {
        val days = if (seconds < 24 * 3600) 0 else seconds / (24 * 3600)
        // Once a day or more has passed, hours wrap at 24. For example, 90061 seconds gives 1 day,
        // 25 % 24 = 1 hour, 1 minute and 1 second, so "01:01:01:01".
        val hours = if (seconds < 3600) 0 else if (seconds >= 24 * 3600) (seconds / 3600) % 24 else seconds / 3600
        val minutes = (seconds / 60) % 60
        val secs = seconds % 60
        return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, secs)
    }

    private fun updateSize() {
        minimumHeight = labelBaseline.toInt() + extraHeight
        // Allows eight digit cells, four colon widths and six colon spacings. These are the fixed
        // advances onDraw uses for the two-digit groups.
        minimumWidth = (digitBounds.right * 8 + separatorBounds.right * 4 + 6 * colonSpacing).toInt()
    }

    fun setTime(seconds: Int) {
        val newText = formatTime(seconds)
        timeText = newText
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        var currX = 0f
        var charCounter = 0
        for (textSymbol in timeText) {
            val advanceX: Float
            val textSymbolIsSeparator = textSymbol.toString() == ":"
            if (textSymbolIsSeparator) {
                // The colon is drawn one spacing to the right, and its advance includes spacing on
                // both sides, so each colon is padded evenly.
                canvas.drawText(textSymbol.toString(), currX + colonSpacing, separatorBaseline, separatorPaint)
                advanceX = separatorBounds.right + 2 * colonSpacing
            } else {
                canvas.drawText(textSymbol.toString(), currX, digitAscent, digitPaint)
                advanceX = digitBounds.right.toFloat()
            }
            currX += advanceX
            when (charCounter) {
                // Indices 0, 3, 6 and 9 are the first digit of each two-digit group. currX has
                // already advanced past that digit, so it is the boundary between the pair. The
                // centre-aligned label therefore sits under the middle of the group.
                0 -> canvas.drawText(unitLabels[0], currX, labelBaseline, labelPaint)
                3 -> canvas.drawText(unitLabels[1], currX, labelBaseline, labelPaint)
                6 -> canvas.drawText(unitLabels[2], currX, labelBaseline, labelPaint)
                9 -> canvas.drawText(unitLabels[3], currX, labelBaseline, labelPaint)
            }
            charCounter++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored. The size is always the suggested minimum, which is at least
        // the minimum set in updateSize.
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }
}
