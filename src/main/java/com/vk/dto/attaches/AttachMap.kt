/*
 * A map point attach that holds only the base fields. As a data class, equality and hashCode cover
 * all three, so changing localId or syncState changes equality.
 */
package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A map point attached to a message. Written to the stream in the order of its constructor.
 */
data class AttachMap(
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
        val CREATOR: Serializer.Creator<AttachMap> = object : Serializer.Creator<AttachMap> {
            // The sync state comes back through AttachSyncState.from. A null owner id in the
            // stream throws NullPointerException at the !! assertion.
            override fun createFromSerializer(s: Serializer) = AttachMap(
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachMap>(size)
        }
    }
}
