/*
 * Open mode that starts the message list at a given message. Its state is two ints, the id type's
 * id and the message id.
 */
package com.vk.im.ui.components.msg_list

import com.vk.core.serialize.Serializer
import com.vk.dto.messages.MsgIdType

/**
 * Message list opens at the message with given [msgId] of [msgIdType]
 */
data class MsgListOpenAtMsgMode(
    val msgIdType: MsgIdType,
    val msgId: Int
) : MsgListOpenMode() {

    /**
     * Reads in the same order that serializeTo writes, type id first and message id second, so
     * changing one side breaks the other.
     */
    constructor(s: Serializer) : this(
        MsgIdType.fromId(s.readInt()),
        s.readInt()
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(msgIdType.id)
        s.writeInt(msgId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgListOpenAtMsgMode> {
            override fun createFromSerializer(s: Serializer): MsgListOpenAtMsgMode {
                return MsgListOpenAtMsgMode(s)
            }

            override fun newArray(size: Int): Array<MsgListOpenAtMsgMode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
