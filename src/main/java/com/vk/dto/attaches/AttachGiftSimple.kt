/*
 * Describes a gift attachment by local id, server id, sync state and image list. The no-argument
 * constructor gives defaults, and restore fills an instance from a Serializer in the order that
 * serializeTo writes.
 */
package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList

class AttachGiftSimple() : AttachWithId {
    override var localId: Int = 0
    override var id: Long = 0
    override var syncState: AttachSyncState = AttachSyncState.DONE
    override var ownerId: UserId = UserId.DEFAULT
    var imageList: ImageList = ImageList()

    constructor(stream: Serializer) : this() {
        restore(stream)
    }

    /**
     * Writes localId, syncState, id and imageList only. ownerId is not part of the stream, so an
     * instance rebuilt through restore keeps UserId.DEFAULT.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeLong(id)
        s.writeStreamParcelable(imageList)
    }

    /**
     * Overwrites every streamed field of this instance, so it can also be called on an existing
     * object. A null image list in the stream throws from the !! assertion.
     */
    fun restore(s: Serializer) {
        localId = s.readInt()
        syncState = AttachSyncState.from(s.readInt())
        id = s.readLong()
        imageList = s.readStreamParcelable(ImageList::class.java.classLoader)!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttachGiftSimple

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (id != other.id) return false
        if (imageList != other.imageList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + syncState.hashCode()
        // Only the low 32 bits of id take part: for example, id 4294967297 adds 1. Equal ids still
        // hash equally.
        result = 31 * result + id.toInt()
        result = 31 * result + imageList.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachGiftSimple(localId=$localId, syncState=$syncState, id=$id, imageList=$imageList)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachGiftSimple> = object : Serializer.Creator<AttachGiftSimple> {
            override fun newArray(size: Int) = arrayOfNulls<AttachGiftSimple>(size)
            override fun createFromSerializer(s: Serializer) = AttachGiftSimple(s)
        }
    }
}
