/*
 * Carries the fields of one catalog button (type, hintId, title, ownerId, consumeReason) and moves
 * them through the Serializer. serializeTo writes the fields in a fixed order, and CREATOR
 * rebuilds an instance by reading them back in that same order. equals, hashCode and toString all
 * cover every field, so two instances holding equal values compare, hash and print alike.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileBecomeAuthorVideo(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?,
) : CatalogButton() {

    /**
     * Reads in createFromSerializer are positional, so the order here must match the order there.
     * Adding, dropping or moving one field on only one side shifts every later read onto the wrong
     * value.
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
        if (other !is CatalogButtonProfileBecomeAuthorVideo) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and then adds the next field's hash. A
        // null hintId or consumeReason adds 0.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonProfileBecomeAuthorVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileBecomeAuthorVideo> {
            // A null type or title is rebuilt as "", so a round trip does not keep null for those
            // two fields. If ownerId reads back as null, the !! throws a NullPointerException.
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonProfileBecomeAuthorVideo(
                type = serializer.readString().orEmpty(),
                hintId = serializer.readString(),
                title = serializer.readString().orEmpty(),
                ownerId = serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                consumeReason = serializer.readString()
            )

            // Returns an array of size i in which every entry starts as null.
            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonProfileBecomeAuthorVideo>(i)
        }
    }
}
