/*
 * Attachment for a group call still under way, carrying participants, an optional initiator and
 * two nullable join links. Its serialization follows the same pattern as the finished-call
 * attachment: serializeTo and the private Serializer constructor behind CREATOR handle the same
 * fields in the same order. A body-level hidden flag is not serialized, and toString uses it to
 * decide whether the links are printed.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.common.Peer
import com.vk.dto.common.id.UserId

data class AttachGroupCallInProgress(
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId,
    val callParticipants: CallParticipants,
    val initiator: Peer?,
    val joinLink: String?,
    val vkJoinLink: String?
) : AttachGroupCall {

    /**
     * The two join links are read as nullable strings, in the same order serializeTo writes them.
     */
    private constructor(s: Serializer) : this(
        localId = s.readInt(),
        syncState = AttachSyncState.from(s.readInt()),
        ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        callParticipants = s.readStreamParcelable<CallParticipants>(CallParticipants::class.java.classLoader)
            ?: CallParticipants.EMPTY,
        initiator = s.readStreamParcelable<Peer>(Peer::class.java.classLoader),
        joinLink = s.readString(),
        vkJoinLink = s.readString()
    )

    @Transient
    private var hidden = false
    val isHidden: Boolean get() = hidden

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeInt(localId)
            writeInt(syncState.value)
            writeParcelable(ownerId)
            writeStreamParcelable(callParticipants)
            writeStreamParcelable(initiator)
            writeString(joinLink)
            writeString(vkJoinLink)
        }
    }

    /**
     * When isHidden is true, both links print as the placeholder and the other fields print as
     * usual, so logged output need not expose the links.
     */
    override fun toString(): String {
        val joinLink = if (isHidden) "<HIDDEN>" else joinLink
        val vkJoinLink = if (isHidden) "<HIDDEN>" else vkJoinLink
        return "AttachGroupCallInProgress(" +
            "localId=$localId, " +
            "syncState=$syncState, " +
            "ownerId=$ownerId, " +
            "callParticipants=$callParticipants, " +
            "initiator=$initiator, " +
            "joinLink=$joinLink, " +
            "vkJoinLink=$vkJoinLink" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachGroupCallInProgress> = object : Serializer.Creator<AttachGroupCallInProgress> {
            override fun createFromSerializer(s: Serializer): AttachGroupCallInProgress {
                return AttachGroupCallInProgress(s)
            }

            override fun newArray(size: Int): Array<AttachGroupCallInProgress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
