/*
 * Sets the typeface, when one is given, on both the drawing and the measuring paint, and always
 * turns on subpixel text positioning. A null typeface keeps the paint's current face but still
 * sets the flag.
 */
package com.vk.core.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Span used to specify typeface in a CharSequence.
 */
class TypefaceSpan(
    private val typeface: Typeface?
) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        typeface?.let { ds.typeface = it }
        // Drawing and measuring apply the same state, so measured widths match the rendered text.
        ds.flags = ds.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateMeasureState(paint: TextPaint) {
        typeface?.let { paint.typeface = it }
        paint.flags = paint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }
}
