/*
 * Represents a message that holds the sending peer. It writes the peer after the parent Msg fields
 * and reads it back in that same order. equals and hashCode look at the peer alone, not the parent
 * state.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer

class MsgSentMessageRequest : Msg {
    /**
     * A public Java field, which the getFrom and setFrom overrides access without extra logic.
     */
    @JvmField
    var from: Peer

    override fun getFrom(): Peer {
        return from
    }

    override fun setFrom(from: Peer) {
        this.from = from
    }

    constructor(from: Peer) {
        this.from = from
    }

    /**
     * Builds the object from a stream that holds the parent fields followed by the peer.
     */
    constructor(s: Serializer) {
        // The parent fields come first in the stream, so they are consumed before the peer. from
        // is set directly because the constructor must initialise it.
        super.readFields(s)
        this.from = s.readParcelable<Peer>(Peer::class.java.getClassLoader())
    }

    override fun writeFields(s: Serializer) {
        super.writeFields(s)
        s.writeParcelable(getFrom())
    }

    /**
     * Same order as writeFields: parent fields, then the peer, read with Peer's class loader.
     */
    override fun readFields(s: Serializer) {
        super.readFields(s)
        setFrom(s.readParcelable<Peer>(Peer::class.java.getClassLoader()))
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is MsgSentMessageRequest) return false
        if (from != obj.from) return false
        return true
    }

    override fun toString(): String {
        return "MsgSentMessageRequest(from=$from)"
    }

    override fun hashCode(): Int {
        return from.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<MsgSentMessageRequest> = object : Serializer.Creator<MsgSentMessageRequest> {
            override fun createFromSerializer(s: Serializer): MsgSentMessageRequest {
                return MsgSentMessageRequest(s)
            }

            override fun newArray(size: Int): Array<MsgSentMessageRequest?> {
                return arrayOfNulls<MsgSentMessageRequest>(size)
            }
        }
    }
}
