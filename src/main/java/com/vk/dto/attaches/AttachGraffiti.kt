/*
 * Describes a graffiti attachment with local and server ids, sync state, owner, two image lists
 * named remote and local, and an access key. serializeTo writes all seven fields, and restore
 * reads them back in the same order. The Serializer constructor used by CREATOR runs restore on a
 * default instance. equals and hashCode cover the same seven fields.
 */
package com.vk.dto.attaches

import com.vk.core.apps.BuildInfo
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList

@Suppress("MemberVisibilityCanPrivate", "unused")
class AttachGraffiti() : AttachWithId {
    override var localId: Int = 0
    override var id: Long = 0

    override var syncState: AttachSyncState = AttachSyncState.DONE
    override var ownerId: UserId = UserId.DEFAULT
    var remoteImageList: ImageList = ImageList()
    var localImageList: ImageList = ImageList()
    /**
     * Starts empty. restore replaces it with the streamed string and fails on null through the !!
     * assertion.
     */
    var accessKey: String = ""

    constructor(stream: Serializer) : this() {
        restore(stream)
    }

    /**
     * Unlike the gift attachments, ownerId is written here, between id and the image lists, and
     * restore depends on that position.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeLong(id)
        s.writeParcelable(ownerId)
        s.writeStreamParcelable(remoteImageList)
        s.writeStreamParcelable(localImageList)
        s.writeString(accessKey)
    }

    /**
     * Each read must match the write at the same position in serializeTo: two ints, a long, the
     * owner parcelable, two image lists and a string. Any null parcelable or string ends in a
     * NullPointerException from !!.
     */
    fun restore(s: Serializer) {
        localId = s.readInt()
        syncState = AttachSyncState.from(s.readInt())
        id = s.readLong()
        ownerId = s.readParcelable(UserId::class.java.classLoader)!!
        remoteImageList = s.readStreamParcelable(ImageList::class.java.classLoader)!!
        localImageList = s.readStreamParcelable(ImageList::class.java.classLoader)!!
        accessKey = s.readString()!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttachGraffiti

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (id != other.id) return false
        if (ownerId != other.ownerId) return false
        if (remoteImageList != other.remoteImageList) return false
        if (localImageList != other.localImageList) return false
        if (accessKey != other.accessKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + syncState.hashCode()
        // id.toInt() keeps only the low 32 bits. Ids that differ only above bit 31 hash alike, but
        // equals still tells them apart.
        result = 31 * result + id.toInt()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + remoteImageList.hashCode()
        result = 31 * result + localImageList.hashCode()
        result = 31 * result + accessKey.hashCode()
        return result
    }

    override fun toString(): String {
        // The remote image list and access key appear in the text only when BuildInfo.isDebugBuild() is true.
        // Otherwise toString leaves them out.
        return if (BuildInfo.isDebugBuild()) {
            "AttachGraffiti(localId=$localId, syncState=$syncState, id=$id, ownerId=$ownerId, " +
                    "remoteImageList=$remoteImageList, localImageList=$localImageList, accessKey='$accessKey')"
        } else {
            "AttachGraffiti(localId=$localId, syncState=$syncState, id=$id, ownerId=$ownerId, " +
                    "localImageList=$localImageList)"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachGraffiti> = object :
                Serializer.Creator<AttachGraffiti> {

            override fun newArray(size: Int) = arrayOfNulls<AttachGraffiti>(size)

            override fun createFromSerializer(s: Serializer) = AttachGraffiti(s)
        }
    }
}
