/*
 * Collects StaticLayout arguments with defaults and turns them into a layout through
 * StaticLayout.Builder in build, so callers name only the settings they change.
 */
package com.vk.core.utils

import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils

/**
 * Defaults depend on earlier parameters: width is the measured single-line width of the text,
 * ellipsizedWidth follows width, and maxLines is 1 only when ellipsize is set.
 */
class StaticLayoutParams(
    val text: CharSequence,
    val paint: TextPaint,
    val width: Int = paint.measureText(text.toString()).toInt(),
    val start: Int = 0,
    val end: Int = text.length,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    val spacingMultiplier: Float = 1f,
    val spacingAdd: Float = 0f,
    val includePad: Boolean = false,
    val ellipsize: TextUtils.TruncateAt? = null,
    val ellipsizedWidth: Int = width,
    val maxLines: Int = if (ellipsize == null) Integer.MAX_VALUE else 1,
    val textDirection: TextDirectionHeuristic = TextDirectionHeuristics.LTR
) {
    fun build(): StaticLayout {
        // setLineSpacing takes the added spacing before the multiplier.
        return StaticLayout.Builder.obtain(text, start, end, paint, width)
            .setAlignment(alignment)
            .setEllipsize(ellipsize)
            .setEllipsizedWidth(ellipsizedWidth)
            .setIncludePad(includePad)
            .setLineSpacing(spacingAdd, spacingMultiplier)
            .setMaxLines(maxLines)
            .setTextDirection(textDirection)
            .build()
    }
}
