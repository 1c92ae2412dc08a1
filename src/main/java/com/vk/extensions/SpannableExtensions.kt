/*
 * Holds two shared, initially empty int-keyed caches of ForegroundColorSpan. Also turns a
 * SpannableStringBuilder into a new SpannableString holding its current text and spans.
 */
package com.vk.extensions

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.SparseArray

object SpannableExtensions {

    val colorSpanCache: SparseArray<ForegroundColorSpan> = SparseArray()
    val colorSpanCacheAlt: SparseArray<ForegroundColorSpan> = SparseArray()

    fun SpannableStringBuilder.toSpannable(): SpannableString {
        return SpannableString(this)
    }
}
