/*
 * Builds a preview for a nested message from the first non-empty source: its TEL-linkified text
 * with mentions stripped, then its formatted attachments, then its forward or reply summary. If
 * all three are empty, the result is an empty string.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.im.engine.models.messages.NestedMessageHolder
import com.vk.im.ui.formatters.linkparser.LinkType
import app.links.LinkFormatter

class MsgPreviewFormatter(context: Context) {

    val attachFormatter = MsgAttachFormatter(context)
    val nestedFormatter = NestedMsgFormatter(context)
    val formatterSet = FormatterSet(context)
    val emojiFormatter = EmojiFormatter()
    val linkParser = LinkFormatter()

    // Text first, then attachments, then nested messages
    fun format(nested: NestedMessageHolder): CharSequence {
        val linkified = linkParser.formatLink(LinkType.TEL, nested.text)
        // Only the text branch goes through mention stripping; attachment and nested results are
        // returned as formatted.
        if (linkified.isNotEmpty()) return MentionFormatter.replaceMentions(linkified)

        val attaches = attachFormatter.formatAttaches(nested.attachments)
        if (attaches.isNotEmpty()) return attaches

        val nestedText = nestedFormatter.getNestedText(nested)
        if (nestedText.isNotEmpty()) return nestedText

        return ""
    }
}
