/*
 * Describes one catalog button by type, hintId, title, ownerId and consumeReason, and passes it
 * through the Serializer. serializeTo writes those five values in order, and CREATOR reads them in
 * the same order to create a new instance. equals, hashCode and toString each use all of the
 * fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileOwnerGroupsVideo(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?,
) : CatalogButton() {

    /**
     * Must stay in step with createFromSerializer: the same five values in the same order, with
     * ownerId as the only parcelable value.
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
        if (other !is CatalogButtonProfileOwnerGroupsVideo) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * Combines the field hashes with a multiplier of 31 so that field order affects the result.
     * Null nullable fields count as 0, which matches equals treating two nulls as equal.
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
        return "CatalogButtonProfileOwnerGroupsVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileOwnerGroupsVideo> {
            // A null type or title read back becomes "", so an instance written with null there
            // would not come back equal. A null ownerId fails immediately on the !!.
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonProfileOwnerGroupsVideo(
                type = serializer.readString().orEmpty(),
                hintId = serializer.readString(),
                title = serializer.readString().orEmpty(),
                ownerId = serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                consumeReason = serializer.readString()
            )

            // The array has length i, and every slot starts as null.
            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonProfileOwnerGroupsVideo>(i)
        }

    }
}
