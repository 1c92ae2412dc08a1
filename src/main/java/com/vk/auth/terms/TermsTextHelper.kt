/*
 * Binds a TextView to an HtmlLinkifier and routes link taps by href. "service_terms" and
 * "service_policy" go to the TermsActionListener, and any other href is opened through a lazily
 * created PlaybackCallback. The constructor attaches the view and sets the initial text at once.
 * release detaches it.
 */
package com.vk.auth.terms

import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.vk.auth.commonerror.ColorIds
import com.vk.auth.main.PlaybackCallback
import com.vk.core.util.LazyUtils
import theme.ThemeColors

class TermsTextHelper(
    private val listener: TermsActionListener,
    view: TextView,
    text: String = "",
    underline: Boolean = true,
    @ColorInt private val color: Int = 0,
    private var textTransform: ((String) -> String)? = null
) {

    private val context = view.context.applicationContext
    /**
     * Created only on the first call to getDialog, which happens on a tap on a link other than the
     * two terms tags.
     */
    private val lazyDialog = LazyUtils.createLazy {
        PlaybackCallback(context)
    }
    private val linkifier: HtmlLinkifier

    init {
        linkifier = HtmlLinkifier(underline, color, ThemeColors.resolveColor(ColorIds.linkHighlight)) { tag ->
            when (tag) {
                "service_terms" -> listener.onServiceTermsClick()
                "service_policy" -> listener.onPolicyClick()
                else -> getDialog().openLink(tag)
            }
        }
        linkifier.attachTo(view)
        // Even the default empty text is formatted into the terms string resource.
        setTermsText(text)
    }

    fun getDialog(): PlaybackCallback {
        return lazyDialog.value
    }

    fun release() {
        linkifier.detach()
    }

    fun setFormattedText(
        @StringRes resId: Int,
        text: String
    ) {
        // When textTransform is set, its output is used as the HTML and resId is ignored.
        // Otherwise the text is inserted into the string resource.
        val formattedText = textTransform?.invoke(text) ?: context.getString(resId, text)
        linkifier.setHtml(formattedText)
    }

    fun setTermsText(text: String) {
        setFormattedText(
            com.vk.auth.commonerror.R.string.vk_auth_service_terms,
            text
        )
    }

    companion object {
    }

}
