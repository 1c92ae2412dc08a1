/*
 * Attachment for a group call that has ended, holding its participants, an optional initiator, the
 * final call state and the duration. It round-trips through Serializer: serializeTo writes the
 * fields in a fixed order, and the private Serializer constructor, reached through CREATOR, reads
 * them back in that same order. Both sides must therefore change together.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.common.Peer
import com.vk.dto.common.id.UserId
import com.vk.im.engine.models.CallState

data class AttachGroupCallFinished(
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId,
    val callParticipants: CallParticipants,
    val initiator: Peer?,
    val state: CallState,
    val duration: Int
) : AttachGroupCall {

    /**
     * A missing participants entry falls back to CallParticipants.EMPTY, while a missing owner id
     * fails on the !! assertion.
     */
    private constructor(s: Serializer) : this(
        localId = s.readInt(),
        syncState = AttachSyncState.from(s.readInt()),
        ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        callParticipants = s.readStreamParcelable(CallParticipants::class.java.classLoader) as CallParticipants?
            ?: CallParticipants.EMPTY,
        initiator = s.readStreamParcelable(Peer::class.java.classLoader) as Peer?,
        state = CallState.from(s.readInt()),
        duration = s.readInt()
    )

    /**
     * syncState and state are stored as their int value and restored on read through their from
     * functions.
     */
    override fun serializeTo(s: Serializer) {
        with(s) {
            writeInt(localId)
            writeInt(syncState.value)
            writeParcelable(ownerId)
            writeStreamParcelable(callParticipants)
            writeStreamParcelable(initiator)
            writeInt(state.value)
            writeInt(duration)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachGroupCallFinished> = object : Serializer.Creator<AttachGroupCallFinished> {
            override fun createFromSerializer(s: Serializer): AttachGroupCallFinished {
                return AttachGroupCallFinished(s)
            }

            override fun newArray(size: Int): Array<AttachGroupCallFinished?> {
                return arrayOfNulls(size)
            }
        }
    }
}
