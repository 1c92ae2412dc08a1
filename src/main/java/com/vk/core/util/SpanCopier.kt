package com.vk.core.util

import android.text.Spannable
import android.text.Spanned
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
    fun copySpans(source: CharSequence, dest: Spannable, destOffset: Int) {
        if (source !is Spanned) return
        TextUtils.copySpansFrom(source, 0, source.length, null, dest, destOffset)
    }
}
