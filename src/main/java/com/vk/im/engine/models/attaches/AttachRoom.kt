/*
 * Wraps a StereoRoom as an attachment, taking its owner from the room and marking it DONE on
 * creation. When it is read back from a Serializer, the room is restored first, and the stored
 * local id, sync state and owner then overwrite what init set.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.common.id.UserId
import com.vk.dto.stereo.StereoRoom

class AttachRoom(val room: StereoRoom) : Attach {
    override var localId = 0
    override var syncState: AttachSyncState

    override var ownerId: UserId

    val title: String
        get() = room.title

    init {
        ownerId = room.ownerId
        syncState = AttachSyncState.DONE
    }

    /**
     * The primary constructor and init run before this body, so the values read here replace the
     * room's owner and the DONE state. The read order must match serializeTo.
     */
    constructor(s: Serializer) : this(s.readParcelable<StereoRoom>(StereoRoom::class.java.classLoader)!!) {
        localId = s.readInt()
        syncState = AttachSyncState.from(s.readInt())
        ownerId = UserId(s.readLong())
    }

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(room)
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeLong(ownerId.value)
    }

    /**
     * Only the room decides equality, so two attaches with different localId, syncState or ownerId
     * still compare equal. hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachRoom) return false

        if (room != other.room) return false

        return true
    }

    override fun hashCode(): Int {
        return room.hashCode()
    }

    override fun toString(): String {
        return "AttachRoom(room=$room)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachRoom> = object : Serializer.Creator<AttachRoom> {
            override fun createFromSerializer(s: Serializer): AttachRoom {
                return AttachRoom(s)
            }

            override fun newArray(size: Int): Array<AttachRoom?> {
                return arrayOfNulls(size)
            }
        }
    }
}
