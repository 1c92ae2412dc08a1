/*
 * Holds a catalog button that carries a block id, a title and an optional list of filter data, and
 * moves it through a Serializer. serializeTo writes seven values in constructor order and CREATOR
 * reads them in that same order, so adding or moving a field means editing both. equals and
 * hashCode cover all seven fields. optionsTitle and consumeReason are null when the constructor is
 * called without them.
 */
package com.vk.catalog2.common.dto.api

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer

class CatalogButtonFilters(
    override val type: String,
    override val hintId: String?,
    val blockId: String,
    val title: String,
    val filters: List<CatalogFilterData>?,
    val optionsTitle: String? = null,
    val consumeReason: String? = null
) : CatalogButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonFilters) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (title != other.title) return false
        // List equality compares the filters element by element with their own equals, so two
        // buttons with equal filter lists match even when the lists are different objects.
        if (filters != other.filters) return false
        if (optionsTitle != other.optionsTitle) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + blockId.hashCode()
        result = 31 * result + title.hashCode()
        // A null filters list adds 0 while an empty list adds 1, which matches equals treating
        // null and empty as different.
        result = 31 * result + (filters?.hashCode() ?: 0)
        result = 31 * result + (optionsTitle?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(title)
        // The list sits between title and optionsTitle, and CREATOR reads it at the same position
        // using the CatalogFilterData class loader.
        s.writeParcelableList(filters)
        s.writeString(optionsTitle)
        s.writeString(consumeReason)
    }

    override fun toString(): String {
        return "CatalogButtonFilters(type=$type, hintId=$hintId, blockId=$blockId, title=$title, filters=$filters, optionsTitle=$optionsTitle, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonFilters> {
            override fun createFromSerializer(s: Serializer): CatalogButtonFilters {
                return CatalogButtonFilters(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readParcelableList(CatalogFilterData::class.java.classLoader),
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonFilters>(size)
        }
    }
}
