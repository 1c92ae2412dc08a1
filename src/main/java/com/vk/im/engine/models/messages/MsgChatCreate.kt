/*
 * Defines a Msg subtype carrying a chat title alongside the base message fields. writeExtra
 * appends the title after Msg's extra data, and readExtra reads it back at that same point, so the
 * two must stay in step. equals, hashCode and toString each build on Msg's versions and add the
 * title.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class MsgChatCreate : Msg {

    var chatTitle: String = ""

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgChatCreate) return false

        if (!super.equals(other)) return false
        return chatTitle == other.chatTitle
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        // A null string in the stream makes the !! throw.
        chatTitle = s.readString()!!
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + chatTitle.hashCode()
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeString(chatTitle)
    }

    override fun toString(): String {
        return "MsgChatCreate(chatTitle='$chatTitle') ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatCreate> {
            override fun createFromSerializer(s: Serializer) = MsgChatCreate(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatCreate>(size)
        }
    }
}
