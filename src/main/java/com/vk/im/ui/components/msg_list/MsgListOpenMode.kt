package com.vk.im.ui.components.msg_list

import com.vk.core.serialize.Serializer
import com.vk.dto.messages.MsgIdType

/**
 * Mode of how to open message list
 */
sealed class MsgListOpenMode : Serializer.StreamParcelableAdapter() {

    companion object {
        fun fromTime(time: Long): MsgListOpenMode = MsgListOpenAtTimeMode(time)


        /**
         * Restores an open mode from a packed value: bits 32..47 hold the mode code,
         * the low 32 bits hold the message id
         */
        fun fromPacked(packed: Long): MsgListOpenMode {
            // Example: packed = (11L shl 32) or 42 gives code 11 and msgId 42, so VK_ID mode. Bits
            // above 47 are ignored.
            val code = ((packed shr 32) and 0xffffL).toInt()
            // Low words of 2^31 or more become negative ids.
            val msgId = (packed and 0xffffffffL).toInt()
            return when (code) {
                // Unknown codes also fall back to unread mode.
                1 -> MsgListOpenAtUnreadMode
                2 -> MsgListOpenAtLatestMode
                10 -> MsgListOpenAtMsgMode(MsgIdType.LOCAL_ID, msgId)
                11 -> MsgListOpenAtMsgMode(MsgIdType.VK_ID, msgId)
                12 -> MsgListOpenAtMsgMode(MsgIdType.CNV_ID, msgId)
                else -> MsgListOpenAtUnreadMode
            }
        }
    }
}
