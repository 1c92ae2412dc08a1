/*
 * Produces summary text for forwarded and replied messages. A count of one uses a singular string,
 * a larger count uses a plural resource filled with the count, and zero gives empty text.
 * getNestedText picks a branch from the holder's expired and deleted flags, and it uses the lazily
 * provided attachment formatter only for deleted system messages.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.core.util.ProviderFactory
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.NestedMessageHolder
import com.vk.im.engine.models.messages.NestedMsg
import resources.PluralIds
import app.resources.StringIds

class NestedMsgFormatter(val context: Context) {
    private val attachFormatterLazy = ProviderFactory.createProvider { MsgAttachFormatter(context) }
    val attachFormatter by attachFormatterLazy

    fun getForwardedCountText(count: Int): String {
        return when (count) {
            // Empty text for zero lets callers such as the preview formatter fall through to their
            // next source.
            0 -> ""
            1 -> context.getString(StringIds.nested_fwd)
            else -> context.resources.getQuantityString(PluralIds.nested_fwd_count, count, count)
        }
    }

    fun getReplyCountText(count: Int): String {
        return when (count) {
            0 -> ""
            1 -> context.getString(StringIds.nested_reply)
            else -> context.resources.getQuantityString(PluralIds.nested_reply_count, count, count)
        }
    }

    fun getNestedText(nested: NestedMessageHolder): String {
        return when {
            // isExpired is checked first, so a holder that is both expired and deleted gets the
            // forwarded count.
            nested.isExpired -> getForwardedCountText(nested.countNestedOfType(NestedMsg.Type.FWD))

            nested.isDeleted -> {
                if (nested.isSystemMessage()) {
                    // Casting the holder to Msg throws ClassCastException if a deleted system
                    // holder is not a Msg.
                    attachFormatter.formatMsgAttaches(nested as Msg).toString() + " " + context.getString(StringIds.nested_reply)
                } else {
                    getReplyCountText(nested.countNestedOfType(NestedMsg.Type.REPLY))
                }
            }

            else -> ""
        }
    }
}
