/*
 * Defines a Msg subtype with no fields of its own. It can be built empty or from a Serializer
 * stream through readFields, and all of its serialized data belongs to Msg. equals matches only
 * the same class with equal base fields, and hashCode is Msg's.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class MsgChatMemberInviteByCallLink : Msg {

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgChatMemberInviteByCallLink) return false

        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "MsgChatMemberInviteByCallLink() ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatMemberInviteByCallLink> {
            override fun createFromSerializer(s: Serializer) = MsgChatMemberInviteByCallLink(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatMemberInviteByCallLink>(size)
        }
    }
}
