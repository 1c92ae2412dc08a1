/*
 * Holds a catalog button made only of a type, an optional hint id and an optional consume reason,
 * and writes it to and reads it from a Serializer in that order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonFriendsCleanup(
    override val type: String,
    override val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * Uses the same three fields as equals below, so equal buttons always hash alike. A null
     * hintId or consumeReason adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonFriendsCleanup(type=$type, hintId=$hintId, consumeReason=$consumeReason)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonFriendsCleanup) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (consumeReason != other.consumeReason) return false
        return true
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonFriendsCleanup> {
            override fun createFromSerializer(s: Serializer): CatalogButtonFriendsCleanup {
                // Only type is turned from null into an empty string. hintId and consumeReason
                // stay null when the stream holds null.
                return CatalogButtonFriendsCleanup(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonFriendsCleanup>(size)
        }
    }
}
