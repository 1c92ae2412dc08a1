/*
 * Keeps an article attach of a message and moves it through the Serializer stream. serializeTo
 * writes the local id, the sync state and the owner, and CREATOR reads them back in that same
 * order.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.common.id.UserId

/**
 * An article attached to a message. Written to the stream in the order of its constructor.
 */
data class AttachArticle(
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    override var ownerId: UserId = UserId.DEFAULT
) : Attach {

    /**
     * The sync state goes out as its int value. CREATOR reads positionally, so any change to the
     * order or number of writes here must be made there as well.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachArticle> = object : Serializer.Creator<AttachArticle> {
            // AttachSyncState.from turns the int back into a state. The !! throws if the owner
            // parcelable comes back null.
            override fun createFromSerializer(s: Serializer) = AttachArticle(
                s.readInt(),
                AttachSyncState.from(s.readInt()),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AttachArticle>(size)
        }
    }
}
