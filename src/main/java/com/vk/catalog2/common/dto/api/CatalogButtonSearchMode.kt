/*
 * Holds the fields of one catalog button and flattens them through a Serializer, and the companion
 * CREATOR rebuilds an instance from the same stream. serializeTo writes type first, then each
 * nullable string, then the ownerId parcelable and style. createFromSerializer reads them back in
 * exactly that order, so both sides must change together. equals, hashCode and toString cover all
 * nine fields, so instances compare by content.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * Only type is non-null; every other field may be null, and the last four default to null so
 * callers can omit them.
 */
class CatalogButtonSearchMode(
    override val type: String,
    override val hintId: String?,
    val blockId: String?,
    val searchType: String?,
    val sectionId: String?,
    val consumeReason: String? = null,
    val placeholder: String? = null,
    val ownerId: UserId? = null,
    val style: String? = null
) : CatalogButton() {

    /**
     * Each writeNullableString here pairs with a readNullableString call in CREATOR, so inserting
     * or reordering a write shifts every later field on read.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeNullableString(hintId)
        s.writeNullableString(blockId)
        s.writeNullableString(searchType)
        s.writeNullableString(sectionId)
        s.writeNullableString(consumeReason)
        s.writeNullableString(placeholder)
        s.writeParcelable(ownerId)
        s.writeNullableString(style)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonSearchMode) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (searchType != other.searchType) return false
        if (sectionId != other.sectionId) return false
        if (consumeReason != other.consumeReason) return false
        if (placeholder != other.placeholder) return false
        if (ownerId != other.ownerId) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Null fields add 0, so with all eight nullable fields null the result is type.hashCode()
     * multiplied by 31 eight times, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (blockId?.hashCode() ?: 0)
        result = 31 * result + (searchType?.hashCode() ?: 0)
        result = 31 * result + (sectionId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonSearchMode(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "blockId=$blockId, " +
                "searchType=$searchType, " +
                "sectionId=$sectionId, " +
                "consumeReason=$consumeReason, " +
                "placeholder=$placeholder, " +
                "ownerId=$ownerId, " +
                "style=$style" +
                ")"
    }


    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonSearchMode> {

            // A null type from the stream becomes an empty string, because the constructor
            // requires a non-null value.
            override fun createFromSerializer(s: Serializer) = CatalogButtonSearchMode(
                type = s.readString().orEmpty(),
                hintId = s.readNullableString(),
                blockId = s.readNullableString(),
                searchType = s.readNullableString(),
                sectionId = s.readNullableString(),
                consumeReason = s.readNullableString(),
                placeholder = s.readNullableString(),
                ownerId = s.readParcelable(UserId::class.java.classLoader),
                style = s.readNullableString()
            )

            override fun newArray(size: Int): Array<CatalogButtonSearchMode?> = arrayOfNulls(size)
        }
    }
}
