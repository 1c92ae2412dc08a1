package linkify

import java.util.regex.Pattern

/**
 * Mention markup in message text: "[id1|Name]" (bracketed) and "@id1 (Name)" (bracketless).
 * In both patterns group 2 is the shown name.
 */
object MentionLinkify {
    private val bracketed = Pattern.compile("\\[((?:id|club|public|event)\\d+)\\|([^\\]]+)]")
    private val bracketless = Pattern.compile("@((?:id|club|public|event)\\d+) \\(([^)]+)\\)")

    fun getBracketedPattern(): Pattern = bracketed

    fun getBracketlessPattern(): Pattern = bracketless
}
