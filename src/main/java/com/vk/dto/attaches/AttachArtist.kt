/*
 * Carries only the three Attach fields. serializeTo and CREATOR must stay in step, writing and
 * reading localId, the sync state's int value and the owner id in the same order.
 */
package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A music artist attached to a message. Written to the stream in the order of its constructor.
 */
data class AttachArtist(
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : Attach {

    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachArtist> = object : Serializer.Creator<AttachArtist> {
            // AttachSyncState.from turns the stored int back into a state. The owner id is
            // asserted non-null, so a stream without one throws.
            override fun createFromSerializer(s: Serializer) = AttachArtist(
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachArtist>(size)
        }
    }
}
