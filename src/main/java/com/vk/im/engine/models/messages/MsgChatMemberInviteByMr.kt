package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import members.HasMember

/**
 * Member is a constructor property and is written after the base fields by serializeFields.
 */
data class MsgChatMemberInviteByMr(
        override var member: Peer
) : Msg(), HasMember {

    /**
     * Reads one Peer straight into member. deserializeFields is a separate path that reads the
     * base fields first.
     */
    constructor(s: Serializer) : this(s.readParcelable(Peer::class.java.classLoader) as Peer)

    override fun deserializeFields(s: Serializer) {
        super.deserializeFields(s)
        member = s.readParcelable(Peer::class.java.classLoader) as Peer
    }

    override fun serializeFields(s: Serializer) {
        super.serializeFields(s)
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
