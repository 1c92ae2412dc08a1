/*
 * Holds the data of one catalog button carrying a type, hint id, block id, title, optional filter
 * options, its own id and a consume reason. serializeTo writes the seven fields in a fixed order,
 * and CREATOR reconstructs the button by reading them in that same order. equals, hashCode and
 * toString all cover the same seven fields, so two buttons with matching data are interchangeable
 * in hashed collections.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer

/**
 * Btn for showing up a collection of filters.
 * @param type type of the btn.
 * @param hintId id of the hint.
 * @param blockId id of the affected block.
 * @param title title of the btn.
 * @param options that should be displayed.
 * @param id id of the btn.
 * @param consumeReason consume reason.
 */
class CatalogShowFiltersButton(
    val type: String,
    val hintId: String?,
    val blockId: String,
    val title: String?,
    val options: List<CatalogFilterData>?,
    val id: String?,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * The reader in createFromSerializer expects exactly this order, with the two non-null fields
     * type and blockId in first and third place; changing one side alone misreads every field
     * after the change.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(title)
        s.writeParcelableList(options)
        s.writeString(id)
        s.writeString(consumeReason)
    }

    /**
     * Equal only when all seven fields match; options lists must hold equal elements in the same
     * order, and null equals null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogShowFiltersButton) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (title != other.title) return false
        if (options != other.options) return false
        if (id != other.id) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, each step multiplying by 31 before adding the next
     * field's hash, with 0 for a null field, so field order affects the result.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + blockId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CatalogShowFiltersButton(type=$type, hintId=$hintId, blockId=$blockId, title=$title, options=$options, id=$id, consumeReason=$consumeReason)"

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogShowFiltersButton> =
            object : Serializer.Creator<CatalogShowFiltersButton> {
                // A null read for type or blockId becomes "" through orEmpty, keeping them
                // non-null; the other five fields accept null as read, and options uses
                // CatalogFilterData's class loader.
                override fun createFromSerializer(serializer: Serializer): CatalogShowFiltersButton =
                    CatalogShowFiltersButton(
                        type = serializer.readString().orEmpty(),
                        hintId = serializer.readString(),
                        blockId = serializer.readString().orEmpty(),
                        title = serializer.readString(),
                        options = serializer.readParcelableList(CatalogFilterData::class.java.classLoader),
                        id = serializer.readString(),
                        consumeReason = serializer.readString()
                    )

                // Returns an array of the requested size filled with nulls.
                override fun newArray(size: Int): Array<CatalogShowFiltersButton?> = arrayOfNulls(size)
            }
    }
}
