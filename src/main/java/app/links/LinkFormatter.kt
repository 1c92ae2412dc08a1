package app.links

import android.text.SpannableString
import android.text.util.Linkify
import com.vk.im.ui.formatters.linkparser.LinkType

/**
 * Marks the links of one kind in a text as clickable spans.
 */
class LinkFormatter {

    /** The text with its links of the given kind linkified; kinds Linkify has no mask for stay plain. */
    fun formatLink(type: LinkType, text: CharSequence): CharSequence {
        val mask = when (type) {
            LinkType.URL -> Linkify.WEB_URLS
            LinkType.EMAIL -> Linkify.EMAIL_ADDRESSES
            LinkType.PHONE, LinkType.TEL, LinkType.NUMBERS -> Linkify.PHONE_NUMBERS
            else -> 0
        }
        val spannable = SpannableString(text)
        if (mask != 0) Linkify.addLinks(spannable, mask)
        return spannable
    }
}
