package com.vk.typography

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import androidx.core.text.HtmlCompat
import com.vk.core.view.LinkSpan

/**
 * Formats a text with HTML links: each link becomes a [LinkSpan] that hands its address to the
 * callback.
 */
class TextStyle {
    fun format(context: Context, text: String, callback: LinkSpan.Callback): CharSequence {
        val result = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        result.getSpans(0, result.length, URLSpan::class.java).forEach { span ->
            val start = result.getSpanStart(span)
            val end = result.getSpanEnd(span)
            result.removeSpan(span)
            result.setSpan(LinkSpan(span.url, callback), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }
}
