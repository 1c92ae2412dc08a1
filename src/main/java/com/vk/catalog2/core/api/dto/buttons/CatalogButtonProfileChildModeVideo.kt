/*
 * Stores one catalog button's type, hintId, title, ownerId and consumeReason, and lets it be
 * written to and rebuilt from the Serializer. serializeTo and CREATOR must walk the fields in the
 * same order, because reading is by position. equality, hashing and the string form all take in
 * every field.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileChildModeVideo(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * The field order written here is the contract with createFromSerializer. The nullable strings
     * are written as they are, including null.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(title)
        serializer.writeParcelable(ownerId)
        serializer.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonProfileChildModeVideo) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * Null hintId or consumeReason each contribute 0 to the sum before the next multiply by 31.
     * Two instances that are equal under equals therefore always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonProfileChildModeVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileChildModeVideo> {
            // type and title fall back to "" when null, so they never come back as null. ownerId
            // is read with UserId's own class loader and must be present, or the !! throws.
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonProfileChildModeVideo(
                type = serializer.readString().orEmpty(),
                hintId = serializer.readString(),
                title = serializer.readString().orEmpty(),
                ownerId = serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                consumeReason = serializer.readString()
            )

            // Returns a null-filled array of length i.
            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonProfileChildModeVideo>(i)
        }
    }

}
