/*
 * Defines a Msg subtype that also implements HasMember, adding a member Peer to the base message
 * fields. The Serializer constructor runs readFields, and readExtra and writeExtra handle the
 * member after the base extras, in matching order. equals, hashCode and toString each combine
 * Msg's result with the member.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import members.HasMember

class MsgChatMemberInvite : Msg, HasMember {

    /**
     * A new instance keeps Peer.Unknown until member is set or read from a stream.
     */
    override var member: Peer = Peer.Unknown

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgChatMemberInvite) return false

        if (!super.equals(other)) return false
        return member == other.member
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        member = s.readParcelable<Peer>(Peer::class.java.classLoader)!!
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + member.hashCode()
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeParcelable(member)
    }

    override fun toString(): String {
        return "MsgChatMemberInvite(member=$member) ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatMemberInvite> {
            override fun createFromSerializer(s: Serializer) = MsgChatMemberInvite(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatMemberInvite>(size)
        }
    }
}
