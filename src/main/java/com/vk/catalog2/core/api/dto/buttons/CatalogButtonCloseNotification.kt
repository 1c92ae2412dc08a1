/*
 * Holds a catalog button made of a required type and two optional strings, and round-trips it
 * through Serializer. serializeTo writes type, hintId and consumeReason, and CREATOR reads them
 * positionally in that order, so any reordering on one side must be copied to the other. Equality
 * and hashing use all three fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonCloseNotification(
    val type: String,
    val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonCloseNotification> {
            // type falls back to an empty string when the stream yields null. hintId and
            // consumeReason keep null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonCloseNotification(
                type = s.readString() ?: "",
                hintId = s.readString(),
                consumeReason = s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonCloseNotification?> = arrayOfNulls(size)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonCloseNotification) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls contribute 0, so two buttons that equals treats as equal also get the same hash.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonCloseNotification(type=$type, hintId=$hintId, consumeReason=$consumeReason)"
    }
}
