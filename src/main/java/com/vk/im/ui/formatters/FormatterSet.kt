/*
 * Bundles one user name, nested message, attachment and emoji formatter, all built from the same
 * Context.
 */
package com.vk.im.ui.formatters

import android.content.Context

class FormatterSet(val context: Context) {

    val userNameFormatter = UserNameFormatter(context)
    val nestedMsgFormatter = NestedMsgFormatter(context)
    val attachFormatter = MsgAttachFormatter(context)
    val emojiFormatter = EmojiFormatter()
}
