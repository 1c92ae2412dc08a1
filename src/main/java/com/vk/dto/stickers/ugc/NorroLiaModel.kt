/*
 * Represents a user-made sticker as a StickerModel with its owner, sticker id, pack id, images,
 * UgcStatus and last sync time. Every field has a default, so a placeholder can be built with no
 * arguments. The StickerModel getters read straight from these fields, and isBroken is true for
 * any status other than OK. equals and hashCode cover all six fields, including lastSyncTime, so
 * two copies synced at different times are unequal.
 */
package com.vk.dto.stickers.ugc

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import sticker.StickerModel

class NorroLiaModel(
    val ownerId: UserId = UserId.DEFAULT,
    val id: Long = -1L,
    val packId: Long = -1L,
    override val images: ImageList = ImageList(),
    val status: UgcStatus = UgcStatus.OK,
    val lastSyncTime: Long = System.currentTimeMillis()
) : Serializer.StreamParcelableAdapter(), StickerModel {
    override fun getStickerId(): Int {
        // toInt keeps only the low 32 bits of the Long id. For example, 4294967297L (2^32+1)
        // returns 1.
        return id.toInt()
    }

    override fun getStickerPackId(): Long {
        return packId
    }

    override fun getUgcStatus(): UgcStatus {
        return status
    }

    override val isBroken: Boolean
        get() = status != UgcStatus.OK

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NorroLiaModel) return false

        if (ownerId != other.ownerId) return false
        if (id != other.id) return false
        if (packId != other.packId) return false
        if (images != other.images) return false
        if (status != other.status) return false
        if (lastSyncTime != other.lastSyncTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ownerId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + packId.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + lastSyncTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "NorroLiaModel(ownerId=$ownerId, id=$id, packId=$packId, images=$images, status=$status, lastSyncTime=$lastSyncTime)"
    }

    override fun serializeTo(s: Serializer) {
        // ownerId and status go through writeParcelable, while images uses writeStreamParcelable.
        // Each slot must be read back with the matching call in CREATOR.
        s.writeParcelable(ownerId)
        s.writeLong(id)
        s.writeLong(packId)
        s.writeStreamParcelable(images)
        s.writeParcelable(status)
        s.writeLong(lastSyncTime)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<NorroLiaModel> = object : Serializer.Creator<NorroLiaModel> {
            override fun createFromSerializer(s: Serializer): NorroLiaModel {
                // Reads the six slots in serializeTo's order. Each !! throws NullPointerException
                // if its read yields null, so a stream holding a null owner, images or status
                // cannot be restored.
                return NorroLiaModel(
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readLong(),
                    s.readLong(),
                    s.readStreamParcelable<ImageList>(ImageList::class.java.classLoader)!!,
                    s.readParcelable<UgcStatus>(UgcStatus::class.java.classLoader)!!,
                    s.readLong()
                )
            }

            override fun newArray(i: Int): Array<NorroLiaModel?> {
                return kotlin.arrayOfNulls<NorroLiaModel>(i)
            }
        }
    }
}
