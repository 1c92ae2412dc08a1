package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

/**
 * Adds no fields. equals is Msg's limited to this class, hashCode comes from Msg, and instances are built only from a stream.
 */
class MsgChatDonKick : Msg {

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean =
            other is MsgChatDonKick && super.equals(other)

    override fun toString(): String =
            "MsgChatDonKick ${super.toString()}"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatDonKick> {
            override fun createFromSerializer(s: Serializer) = MsgChatDonKick(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatDonKick>(size)
        }
    }
}
