package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer

/**
 * Writes a message to the seller of a market; [message] is the text to start it with.
 */
class ActionSendMarketMessage(val groupId: Long, val message: String?) : Action() {

    /**
     * groupId is written before message, and createFromSerializer reads them in the same order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeLong(groupId)
        s.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ActionSendMarketMessage> = object : Serializer.Creator<ActionSendMarketMessage> {
            override fun createFromSerializer(s: Serializer): ActionSendMarketMessage =
                ActionSendMarketMessage(s.readLong(), s.readString())

            override fun newArray(size: Int): Array<ActionSendMarketMessage?> = arrayOfNulls(size)
        }
    }
}
