package links

import android.util.Patterns
import com.vk.im.ui.formatters.linkparser.LinkType
import java.util.regex.Pattern

/**
 * The kinds of link looked for in a text (all kinds by default).
 */
class LinkTypes(private val types: List<LinkType> = LinkType.values().toList()) {

    /** True when the text holds a link of one of the kinds; kinds with no pattern never match. */
    fun matches(text: CharSequence): Boolean = types.any { type -> patternOf(type)?.matcher(text)?.find() == true }

    private fun patternOf(type: LinkType): Pattern? = when (type) {
        LinkType.URL -> Patterns.WEB_URL
        LinkType.EMAIL -> Patterns.EMAIL_ADDRESS
        LinkType.PHONE, LinkType.TEL, LinkType.NUMBERS -> Patterns.PHONE
        else -> null
    }
}
