/*
 * Wraps a Poll as an attachment, together with the time it was last synced. The stream holds
 * localId, the syncState value, lastSyncTime and then the poll. The private constructor used by
 * CREATOR reads them in that order through named arguments. ownerId and id are not stored; they
 * are taken from the poll whenever an instance is built.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.dto.polls.Poll

class AttachPoll(
        override var localId: Int,
        override var syncState: AttachSyncState,
        val poll: Poll,
        val lastSyncTime: Long
) : AttachWithId {

    // Named arguments keep the order in which the stream is read.
    private constructor(serializer: Serializer) : this(
            localId = serializer.readInt(),
            syncState = AttachSyncState.from(serializer.readInt()),
            lastSyncTime = serializer.readLong(),
            poll = serializer.readStreamParcelable<Poll>(Poll::class.java.classLoader)!!
    )

    /**
     * Set from the poll's author after the primary constructor has assigned poll. It can be
     * reassigned later, but the new value is neither serialized nor compared.
     */
    override var ownerId: UserId = poll.authorId

    /**
     * poll.id is widened to Long, so a poll id of 42 gives id 42L.
     */
    override val id: Long = poll.id.toLong()

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(localId)
        serializer.writeInt(syncState.value)
        serializer.writeLong(lastSyncTime)
        serializer.writeStreamParcelable(poll)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // equals and hashCode cover only localId, syncState, poll and lastSyncTime. id and ownerId
        // are left out.
        if (other !is AttachPoll) return false

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (poll != other.poll) return false
        if (lastSyncTime != other.lastSyncTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + syncState.hashCode()
        result = 31 * result + poll.hashCode()
        result = 31 * result + lastSyncTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachPoll(localId=$localId, syncState=$syncState, poll=$poll, lastSyncTime=$lastSyncTime)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachPoll> =
                object : Serializer.Creator<AttachPoll> {
                    override fun createFromSerializer(serializer: Serializer): AttachPoll = AttachPoll(serializer)
                    override fun newArray(size: Int): Array<AttachPoll?> = arrayOfNulls(size)
                }
    }
}
