/*
 * Defines a Msg subtype implementing HasMember that records a member Peer, which is Peer.Unknown
 * until set. The member is written after Msg's extra data in writeExtra and read back at the same
 * point in readExtra, so reordering either side breaks the stream for this type. equals, hashCode
 * and toString each add the member to Msg's versions.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import members.HasMember

class MsgChatMemberKick : Msg, HasMember {

    override var member: Peer = Peer.Unknown

    constructor() : super()

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgChatMemberKick) return false

        if (!super.equals(other)) return false
        return member == other.member
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        member = s.readParcelable<Peer>(Peer::class.java.classLoader)!!
    }

    override fun hashCode(): Int {
        // Folds the member into Msg's hash with a factor of 31, so two instances that differ only
        // in member usually hash differently.
        return super.hashCode() * 31 + member.hashCode()
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeParcelable(member)
    }

    override fun toString(): String {
        return "MsgChatMemberKick(member=$member) ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatMemberKick> {
            override fun createFromSerializer(s: Serializer) = MsgChatMemberKick(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatMemberKick>(size)
        }
    }
}
