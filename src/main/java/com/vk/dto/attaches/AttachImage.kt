/*
 * A photo attach that carries only localId, sync state and owner id. A default instance has
 * localId 0, state DONE and UserId.DEFAULT.
 */
package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A photo attached to a message. Written to the stream in the order of its constructor.
 */
data class AttachImage(
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : Attach {

    /**
     * Any change to this order must be mirrored in createFromSerializer below, which reads the
     * same three values in turn.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachImage> = object : Serializer.Creator<AttachImage> {
            override fun createFromSerializer(s: Serializer) = AttachImage(
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            // Returns an array of nulls of the given size, as the Creator contract requires.
            override fun newArray(size: Int) = arrayOfNulls<AttachImage>(size)
        }
    }
}
