/*
 * Holds a catalog button that plays one audio item, identified by audioId and ownerId inside
 * blockId, and serializes it. serializeTo and CREATOR share one field order: three strings, an
 * Int, a parcelable UserId, then consumeReason. equals and hashCode cover all six fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonPlayAudio(
    val type: String,
    val hintId: String?,
    val blockId: String,
    val audioId: Int,
    val ownerId: UserId,
    val consumeReason: String? = null
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeInt(audioId)
        // ownerId is written as a regular parcelable, not a stream parcelable. The reader
        // therefore has to use readParcelable at this position.
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonPlayAudio) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (audioId != other.audioId) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + blockId.hashCode()
        // audioId is already an Int, so its value is added directly. For example, with result 0
        // before this line and audioId 5, result becomes 5.
        result = 31 * result + audioId
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonPlayAudio(type=$type, hintId=$hintId, blockId=$blockId, audioId=$audioId, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonPlayAudio> =
            object : Serializer.Creator<CatalogButtonPlayAudio> {
                // The !! makes reading throw NullPointerException if the stream yields no UserId,
                // since ownerId cannot be null. type and blockId fall back to "" on a null read.
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonPlayAudio(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        blockId = s.readString().orEmpty(),
                        audioId = s.readInt(),
                        ownerId = s.readParcelable(UserId::class.java.classLoader)!!,
                        consumeReason = s.readString()
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<CatalogButtonPlayAudio?> =
                    arrayOfNulls(size)
            }
    }
}
