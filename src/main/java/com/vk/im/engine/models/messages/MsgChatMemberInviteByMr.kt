/*
 * Defines a Msg subtype implementing HasMember, with member as its single constructor property.
 * writeExtra writes the member right after Msg's extra data, and readExtra reads it back at that
 * same point, so the two must change together. CREATOR builds instances from a stream through the
 * Serializer constructor.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import members.HasMember

data class MsgChatMemberInviteByMr(
        override var member: Peer
) : Msg(), HasMember {

    /**
     * Starts from Peer.Unknown; readFields reads the base fields and, through readExtra, member,
     * in the order serializeTo writes them.
     */
    constructor(s: Serializer) : this(Peer.Unknown) {
        readFields(s)
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        // A null Peer in the stream makes the !! throw.
        member = s.readParcelable<Peer>(Peer::class.java.classLoader)!!
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeParcelable(member)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgChatMemberInviteByMr> {
            override fun createFromSerializer(s: Serializer) = MsgChatMemberInviteByMr(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgChatMemberInviteByMr>(size)
        }
    }
}
