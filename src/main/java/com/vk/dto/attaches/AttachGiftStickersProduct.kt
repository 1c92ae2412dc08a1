package com.vk.dto.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList

@Suppress("MemberVisibilityCanPrivate")
class AttachGiftStickersProduct() : AttachWithId {
    override var localId: Int = 0
    var stickersProductId: Int = 0
    var isStickersStyle: Boolean = false
    override var syncState: AttachSyncState = AttachSyncState.DONE
    var ownerId: UserId = UserId.DEFAULT
    var imageList: ImageList = ImageList()

    /**
     * Starts from the defaults above, then overwrites every serialized field from the stream.
     */
    constructor(stream: Serializer) : this() {
        restore(stream)
    }

    /**
     * Stream layout is localId, sync state, product id, style flag, images. restore reads the same
     * sequence, and changing one side alone shifts every later read.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.n)
        s.writeInt(stickersProductId)
        s.writeBoolean(isStickersStyle)
        s.writeStreamParcelable(imageList)
    }

    fun restore(s: Serializer) {
        localId = s.readInt()
        syncState = AttachSyncState.from(s.readInt())
        stickersProductId = s.readInt()
        isStickersStyle = s.readBoolean()
        // Throws if the stream holds a null image list rather than falling back to an empty one.
        imageList = s.readStreamParcelable(ImageList::class.java.classLoader)!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so only another AttachGiftStickersProduct can be equal.
        if (javaClass != other?.javaClass) return false

        other as AttachGiftStickersProduct

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (stickersProductId != other.stickersProductId) return false
        if (isStickersStyle != other.isStickersStyle) return false
        if (imageList != other.imageList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + syncState.hashCode()
        result = 31 * result + stickersProductId
        result = 31 * result + isStickersStyle.hashCode()
        result = 31 * result + imageList.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachGiftStickersProduct(localId=$localId, syncState=$syncState, stickersProductId=$stickersProductId, isStickersStyle = $isStickersStyle, imageList=$imageList)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachGiftStickersProduct> = object : Serializer.Creator<AttachGiftStickersProduct> {
            override fun newArray(size: Int) = arrayOfNulls<AttachGiftStickersProduct>(size)
            override fun createFromSerializer(s: Serializer) = AttachGiftStickersProduct(s)
        }
    }
}
