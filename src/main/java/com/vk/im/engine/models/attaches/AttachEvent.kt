/*
 * Describes an event attachment with an owner peer, name, time in milliseconds, address and
 * optional image list, and moves it through the Serializer. Every constructor parameter has a
 * default, so AttachEvent() builds an empty instance with localId 0 and a DONE sync state.
 * serializeTo and CREATOR handle the same seven values in the same order.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.Peer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList

data class AttachEvent(
    override var localId: Int = 0,
    override var syncState: AttachSyncState = AttachSyncState.DONE,
    val owner: Peer = Peer.empty(),
    val name: String? = null,
    val timeMs: Long = 0L,
    val address: String? = null,
    val remoteImageList: ImageList? = null
) : AttachWithId {

    /**
     * ownerId is not written; after reading, its getter yields owner.toUserId(), so it round-trips
     * through owner alone.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeStreamParcelable(owner)
        s.writeString(name)
        s.writeLong(timeMs)
        s.writeString(address)
        s.writeStreamParcelable(remoteImageList)
    }

    // The owner id is always derived from the owner peer.
    override var ownerId: UserId = UserId.DEFAULT
        get() = owner.toUserId()

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AttachEvent> {
            // Reads in write order; only owner is forced non-null, so a null stored peer throws
            // while a null name, address or image list stays null.
            override fun createFromSerializer(s: Serializer): AttachEvent {
                return AttachEvent(
                    localId = s.readInt(),
                    syncState = AttachSyncState.from(s.readInt()),
                    owner = s.readStreamParcelable<Peer>(Peer::class.java.classLoader)!!,
                    name = s.readString(),
                    timeMs = s.readLong(),
                    address = s.readString(),
                    remoteImageList = s.readStreamParcelable<ImageList>(Image::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<AttachEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
