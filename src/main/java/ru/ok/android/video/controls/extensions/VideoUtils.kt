/*
 * Helpers for video controls that format durations and find the digit that draws widest.
 */
package ru.ok.android.video.controls.extensions

import android.graphics.Paint

object VideoUtils {

    @JvmStatic
    fun formatDuration(seconds: Long) = (if (seconds < 0) 0L else seconds).let {
        if (it < 3600) {
            String.format("%d:%02d", it / 60, it % 60)
        } else {
            String.format("%d:%02d:%02d", it / 3600, it / 60 % 60, it % 60)
        }
    }

    private const val DIGITS = "0123456789"

    /**
     * Returns the digit that is drawn widest with the given paint.
     */
    fun getWidestDigit(paint: Paint): Int {
        val widths = FloatArray(DIGITS.length)
        paint.getTextWidths(DIGITS, widths)
        var maxWidth = 0f
        var maxDigit = 0
        for (i in 0..9) {
            // The strict comparison keeps the earliest digit on ties, and if every width is 0 the
            // result is 0.
            if (widths[i] > maxWidth) {
                maxWidth = maxWidth.coerceAtLeast(widths[i])
                maxDigit = i
            }
        }
        return DIGITS[maxDigit] - '0'
    }
}
