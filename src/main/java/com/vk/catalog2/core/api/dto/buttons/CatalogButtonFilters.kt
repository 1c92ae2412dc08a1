/*
 * Holds a catalog button with a type, an optional hint id, a block id, a title, an optional list
 * of CatalogFilterData and an optional consume reason. These are serialized through Serializer in
 * that order. The filter list sits between title and consumeReason: it is written with writeList
 * and read with readList, which uses CatalogFilterData's class loader. equals and hashCode include
 * the list, using standard List equality.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer

class CatalogButtonFilters(
    val type: String,
    val hintId: String?,
    val blockId: String,
    val title: String,
    val filters: List<CatalogFilterData>?,
    val consumeReason: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonFilters> {
            // type, blockId and title fall back to empty strings when the stream yields null,
            // while filters and consumeReason stay nullable.
            override fun createFromSerializer(s: Serializer) = CatalogButtonFilters(
                type = s.readString() ?: "",
                hintId = s.readString(),
                blockId = s.readString() ?: "",
                title = s.readString() ?: "",
                filters = s.readList(CatalogFilterData::class.java.classLoader),
                consumeReason = s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonFilters?> = arrayOfNulls(size)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(title)
        s.writeList(filters)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonFilters) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (title != other.title) return false
        if (filters != other.filters) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + blockId.hashCode()
        result = 31 * result + title.hashCode()
        // A null filter list hashes as 0, which differs from an empty list's hash of 1 under
        // standard List hashing, so null and empty lists are treated as different values.
        result = 31 * result + (filters?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonFilters(type=$type, hintId=$hintId, blockId=$blockId, title=$title, filters=$filters, consumeReason=$consumeReason)"
    }
}
