/*
 * A link span that keeps URLSpan's default drawing and then turns the underline off.
 */
package com.vk.superapp.browser.ui.discount

import android.text.TextPaint
import android.text.style.URLSpan

internal class NoUnderlineUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.isUnderlineText = false
    }
}
