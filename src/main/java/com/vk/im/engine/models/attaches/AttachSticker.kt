/*
 * Holds a sticker attachment as mutable fields with defaults and moves it to and from a Serializer
 * stream. serializeTo writes localId, the syncState value, id, productId, the StickerItem and
 * referrer, and readFromSerializer reads them in that same order. CREATOR goes through the private
 * stream constructor, which starts from the defaults and then calls readFromSerializer. ownerId is
 * not in the stream, so restored copies keep UserId.DEFAULT.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.id.UserId
import com.vk.dto.stickers.StickerItem
import util.strings.EmptyStringProvider

class AttachSticker() : AttachWithId {

    override var localId: Int = 0
    override var syncState: AttachSyncState = AttachSyncState.DONE
    override var ownerId: UserId = UserId.DEFAULT
    override var id: Long = 0L
    var productId: Int = 0
    var sticker: StickerItem = StickerItem()
    var referrer: String = EmptyStringProvider.invoke()

    private constructor(serializer: Serializer) : this() {
        readFromSerializer(serializer)
    }

    /**
     * Public, so an existing instance can be refilled. Every stream field is overwritten in place,
     * and ownerId stays untouched.
     */
    fun readFromSerializer(serializer: Serializer) {
        localId = serializer.readInt()
        syncState = AttachSyncState.from(serializer.readInt())
        id = serializer.readLong()
        productId = serializer.readInt()
        // The cast to a non-null StickerItem fails when the stream holds no sticker. The forced
        // referrer read below fails the same way on a null string.
        sticker = serializer.readStreamParcelable<StickerItem>(StickerItem::class.java.classLoader) as StickerItem
        referrer = serializer.readString()!!
    }

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(localId)
        serializer.writeInt(syncState.value)
        serializer.writeLong(id)
        serializer.writeInt(productId)
        serializer.writeStreamParcelable(sticker)
        serializer.writeString(referrer)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // ownerId is not compared, so two stickers that differ only in owner are equal.
        if (other !is AttachSticker) return false

        if (localId != other.localId) return false
        if (syncState != other.syncState) return false
        if (id != other.id) return false

        if (productId != other.productId) return false
        if (sticker != other.sticker) return false
        if (referrer != other.referrer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + syncState.hashCode()
        // The id is folded in as its low 32 bits only.
        result = 31 * result + id.toInt()
        result = 31 * result + productId.hashCode()
        result = 31 * result + sticker.hashCode()
        result = 31 * result + referrer.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttachSticker(localId=$localId, syncState=$syncState, id=$id, productId=$productId, sticker=$sticker, referrer='$referrer')"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachSticker> =
            object : Serializer.Creator<AttachSticker> {
                override fun createFromSerializer(serializer: Serializer): AttachSticker
                        = AttachSticker(serializer)
                override fun newArray(size: Int): Array<AttachSticker?>
                        = arrayOfNulls(size)
            }
    }
}
