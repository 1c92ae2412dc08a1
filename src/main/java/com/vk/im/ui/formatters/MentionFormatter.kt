/*
 * Strips mention markup from text by replacing each match of the bracketless pattern, then of the
 * bracketed pattern, with its second capture group.
 */
package com.vk.im.ui.formatters

import linkify.MentionLinkify

object MentionFormatter {

    @JvmStatic
    @Suppress("LocalVariableName")
    fun replaceMentions(sequence: CharSequence): CharSequence {
        // Text with neither marker is returned as the same object, and neither regex runs.
        return if (sequence.contains("[id") || sequence.contains("[club")) {
            val linkifyId = MentionLinkify

            val m_bracketless = linkifyId.getBracketlessPattern().matcher(sequence)
            var result = m_bracketless.replaceAll("$2")

            val m_bracketed = linkifyId.getBracketedPattern().matcher(result)
            result = m_bracketed.replaceAll("$2")

            result
        } else {
            sequence
        }
    }
}
