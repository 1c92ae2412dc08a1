package com.vk.core.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import com.vk.core.util.Screen

/** A horizontal gap of [widthPx] pixels in a text. */
class SpacingSpan(private val widthPx: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = widthPx

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) = Unit

    companion object {
        /** One character wide [widthDp] dp gap, ready to append. */
        fun create(widthDp: Float): CharSequence =
            SpannableString(" ").apply { setSpan(SpacingSpan(Screen.dp(widthDp)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
