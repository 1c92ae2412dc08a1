/*
 * Attaches a typeface span over start..end with SPAN_EXCLUSIVE_EXCLUSIVE; setTypefaceSpan builds a
 * new span on each call, while applyTypefaceSpan uses the one it is given.
 */
package com.vk.extensions

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import com.vk.core.util.TypefaceSpan

private val spanCache = SparseArray<ForegroundColorSpan>()

public fun SpannableStringBuilder.setTypefaceSpan(typeface: Typeface, start: Int, end: Int) {
    setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Puts [span] over start..end; text inserted at either end does not get it. */
public fun SpannableStringBuilder.applyTypefaceSpan(span: TypefaceSpan, start: Int, end: Int) {
    // Passing a span that is already attached to this text moves it to the new range rather than
    // adding a second copy.
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
