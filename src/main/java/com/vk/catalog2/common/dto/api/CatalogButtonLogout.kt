/*
 * Holds a logout catalog button with an optional style and a required sectionId, and round-trips
 * it through the Serializer. serializeTo writes five strings in constructor order and CREATOR
 * reads them back in that same order. equals and hashCode cover all five fields, so order and
 * field set must stay in step across the four methods.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonLogout(
    override val type: String,
    override val hintId: String?,
    val style: String?,
    val sectionId: String,
    val consumeReason: String?
) : CatalogButton(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonLogout) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (style != other.style) return false
        if (sectionId != other.sectionId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * Hash is built left to right as result = 31 * result + next; Int arithmetic wraps on
     * overflow, which only changes the hash value, not equality.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonLogout(type=$type, hintId=$hintId, style=$style, sectionId=$sectionId, consumeReason=$consumeReason)"
    }

    /**
     * Every field goes out as a string, including the non-null sectionId; the reader relies on
     * exactly five strings in this order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(style)
        s.writeString(sectionId)
        s.writeString(consumeReason)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonLogout> {

            // The third read is style and the fourth sectionId; only type and sectionId use
            // orEmpty, since they are the non-null constructor parameters.
            override fun createFromSerializer(s: Serializer) = CatalogButtonLogout(
                s.readString().orEmpty(),
                s.readString(),
                s.readString(),
                s.readString().orEmpty(),
                s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonLogout?> = arrayOfNulls(size)
        }
    }
}
