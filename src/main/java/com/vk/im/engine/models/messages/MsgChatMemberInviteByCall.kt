/*
 * Defines a Msg subtype implementing HasMember whose only added state is a member Peer, which
 * defaults to Peer.Unknown. Serialization extends Msg's: writeExtra writes the member after the
 * base extras, and readExtra reads it at the same position. Equality needs the same class, equal
 * base fields and an equal member.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import members.HasMember

class MsgChatMemberInviteByCall : Msg, HasMember {

    override var member: Peer = Peer.Unknown

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgChatMemberInviteByCall) return false

        if (!super.equals(other)) return false
        return member == other.member
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        // readParcelable gets Peer's class loader to rebuild the Peer, and the !! throws if the
        // stream holds null at this position.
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
        return "MsgChatMemberInviteByCall(member=$member) ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatMemberInviteByCall> {
            override fun createFromSerializer(s: Serializer) = MsgChatMemberInviteByCall(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatMemberInviteByCall>(size)
        }
    }
}
