package com.vk.im.ui.formatters

import android.content.Context
import com.vk.dto.attaches.Attach
import com.vk.im.engine.models.messages.Msg

/**
 * Describes the attaches of a message in one line, with the AttachesFormatter rules.
 */
class MsgAttachFormatter(context: Context) {
    private val attachesFormatter = AttachesFormatter(context)

    fun formatMsgAttaches(msg: Msg): CharSequence = attachesFormatter.describeMsg(msg)

    fun formatAttaches(attaches: List<Attach>): CharSequence = attachesFormatter.describeAttaches(attaches)
}
