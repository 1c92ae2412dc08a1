/*
 * Turns HTML or Spannable text shown in a single attached TextView into clickable links, passing
 * each link's URL to the onLinkClick callback. URLSpans are swapped for LinkClickSpan objects over
 * the same range. applyText and setHtml do nothing until attachTo has run, because they act only
 * through textView. detach strips the click spans and drops the view.
 */
package com.vk.auth.terms

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import clickablespans.ClickableSpanMovementMethod
import clickablespans.PressableSpan
import com.vk.core.extensions.ViewExtensions

class HtmlLinkifier(
    private val underline: Boolean = true,
    @ColorInt private val color: Int = 0,
    private val radius: Int = 0,
    private val onLinkClick: (String) -> Unit
) {

    /**
     * Null before attachTo and after detach, and every text update is skipped while it is null.
     */
    private var textView: TextView? = null

    fun attachTo(textView: TextView) {
        // Uses the clickablespans movement method so that touches on the text reach the spans.
        textView.movementMethod = ClickableSpanMovementMethod()
        textView.linksClickable = true
        this.textView = textView
    }

    fun detach() {
        removeClickSpans(textView?.text)
        textView = null
    }

    /**
     * Text that is not a Spannable holds no spans and is ignored.
     */
    fun removeClickSpans(text: CharSequence?) {
        if (text is Spannable) {
            text.getSpans(
                0,
                text.length,
                LinkClickSpan::class.java
            ).forEach {
                // The callback is cleared before removal, so a span still held elsewhere can no
                // longer reach onLinkClick.
                it.onClick = null
                text.removeSpan(it)
            }
        }
    }

    fun replaceUrlSpans(spannable: Spannable) {
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            // Keeps the old span's range. For an anchor with href "x" over "Terms", a tap on
            // "Terms" calls onLinkClick("x"); a null url calls nothing.
            spannable.setSpan(LinkClickSpan(underline, color, radius) { span.url?.let(onLinkClick) }, start, end, 0)
        }
    }

    fun applyText(text: Spannable) {
        textView?.let {
            // The old text's click spans are removed before the new text replaces it.
            removeClickSpans(it.text)
            replaceUrlSpans(text)
            it.text = text
        }
    }

    fun setHtml(html: String) {
        applyText(SpannableString(Html.fromHtml(html)))
    }

    companion object {
    }

    class LinkClickSpan(
        val underline: Boolean,
        val color: Int,
        val radius: Int,
        var onClick: (() -> Unit)?
    ) : PressableSpan(color, color, radius) {

        override fun onClick(widget: View) {
            // Drops a click that the shared click throttle marks as too soon after a previous one.
            if (ViewExtensions.getClickThrottle().isThrottled()) return

            onClick?.invoke()
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.isUnderlineText = underline
            // A color of 0 keeps whatever color the base drawing state set.
            if (color != 0) {
                paint.color = color
            }
        }

    }

}
