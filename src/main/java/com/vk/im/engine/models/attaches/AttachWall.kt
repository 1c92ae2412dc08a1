/*
 * Keeps a wall post attach together with the attaches of the post and moves it through the
 * Serializer stream. serializeTo writes the id fields, then the nested list, and CREATOR reads
 * them in that order. Each nested attach is written by its own serializeTo.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId

/**
 * A wall post attached to a message, with the attaches of the post.
 */
data class AttachWall(
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId,
    val attaches: List<Attach>,
) : AttachWithId {

    /**
     * The nested attaches are written last, as one parcelable list after the fixed-size fields.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
        s.writeParcelableList(attaches)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AttachWall> {
            // orEmpty turns a list that reads back as null into an empty list. The !! on ownerId
            // throws if the owner reads as null.
            override fun createFromSerializer(s: Serializer): AttachWall = AttachWall(
                localId = s.readInt(),
                syncState = AttachSyncState.from(s.readInt()),
                ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                attaches = s.readParcelableList<Attach>(Attach::class.java.classLoader).orEmpty(),
            )

            override fun newArray(size: Int): Array<AttachWall?> = arrayOfNulls(size)
        }
    }
}
