package com.vk.core.util

import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/**
 * Copies the spans of a text into a spannable.
 */
object SpanCopier {

    /**
     * Every span of [source] goes into [dest] with its range moved by [destOffset]. A source
     * without spans copies nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun copySpans(source: CharSequence, dest: Spannable, destOffset: Int = 0) {
        if (source !is Spanned) return
        // Only the part of the source that fits in dest from destOffset on.
        TextUtils.copySpansFrom(source, 0, minOf(source.length, dest.length - destOffset).coerceAtLeast(0), null, dest, destOffset)
    }

    /**
     * Cuts [text] to [maxLines] lines of [width] px, ellipsizing the last line so that [suffix]
     * fits after it; spans of the kept text stay. Null when there is no room to lay it out.
     */
    @JvmStatic
    fun ellipsizeSpanned(paint: TextPaint, width: Int, maxLines: Int, text: CharSequence, suffix: CharSequence): CharSequence? {
        if (width <= 0 || maxLines <= 0) return null
        val layout = StaticLayout(text, 0, text.length, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        if (layout.lineCount <= maxLines) return text
        val lastLineStart = layout.getLineStart(maxLines - 1)
        val lastLine = TextUtils.ellipsize(
            text.subSequence(lastLineStart, text.length), paint,
            width - paint.measureText(suffix, 0, suffix.length), TextUtils.TruncateAt.END
        )
        return SpannableStringBuilder(text.subSequence(0, lastLineStart)).append(lastLine).append(suffix)
    }
}
