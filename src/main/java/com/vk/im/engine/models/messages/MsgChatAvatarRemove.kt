/*
 * Defines a Msg subtype with no extra fields, built either empty or from a Serializer stream
 * through readFields. Equality and hash come from Msg, and equals also requires the other object
 * to be the same class.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class MsgChatAvatarRemove : Msg {

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An instance of another Msg subclass is never equal, even with identical base fields.
        if (other !is MsgChatAvatarRemove) return false

        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "MsgChatAvatarRemove() ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatAvatarRemove> {
            override fun createFromSerializer(s: Serializer) = MsgChatAvatarRemove(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatAvatarRemove>(size)
        }
    }
}
