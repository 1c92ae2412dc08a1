package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A market product attached to a message; isDeal marks a deal offer. Written to the stream in the order of its constructor.
 */
data class AttachMarket(
    val isDeal: Boolean = false,
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : Attach {

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isDeal)
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachMarket> = object : Serializer.Creator<AttachMarket> {
            override fun createFromSerializer(s: Serializer) = AttachMarket(
                s.readBoolean(),
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachMarket>(size)
        }
    }
}
