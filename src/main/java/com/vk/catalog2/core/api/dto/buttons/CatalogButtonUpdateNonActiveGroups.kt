/*
 * Holds the data of one catalog button with a type, hint id, consume reason, optional filter
 * options and the ids of affected blocks. serializeTo writes the five fields in a fixed order, and
 * CREATOR rebuilds an instance by reading them back in that same order. equals, hashCode and
 * toString all cover the same five fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer

/**
 * Btn for actualizing user groups.
 * @param type type of the btn.
 * @param hintId id of the hint.
 * @param consumeReason consume reason.
 * @param options that should be displayed.
 * @param blocksIds ids of the affected blocks.
 */
class CatalogButtonUpdateNonActiveGroups(
    val type: String,
    val hintId: String?,
    val consumeReason: String?,
    val options: List<CatalogFilterData>?,
    val blocksIds: List<String>
) : CatalogButton() {

    /**
     * createFromSerializer reads fields back in exactly this order, so adding, removing or
     * reordering a write here without the same change there shifts every later field.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
        s.writeParcelableList(options)
        s.writeStringList(blocksIds)
    }

    /**
     * Equal only when all five fields match; lists compare element by element in order, and two
     * null options lists count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonUpdateNonActiveGroups) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (consumeReason != other.consumeReason) return false
        if (options != other.options) return false
        if (blocksIds != other.blocksIds) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so equal buttons get equal hashes; a null field adds
     * 0. Example: type "a" (97), nulls and empty blocksIds (hash 1) give 97, 3007, 93217, 2889727,
     * then 89581538.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + blocksIds.hashCode()
        return result
    }

    override fun toString(): String =
        "CatalogButtonUpdateNonActiveGroups(type=$type, hintId=$hintId, consumeReason=$consumeReason, options=$options, blocksIds=$blocksIds)"

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonUpdateNonActiveGroups> =
            object : Serializer.Creator<CatalogButtonUpdateNonActiveGroups> {
                // readString may yield null; orEmpty turns a missing type or blocksIds into "" or
                // an empty list so the non-null fields hold, while nullable fields keep null.
                override fun createFromSerializer(serializer: Serializer): CatalogButtonUpdateNonActiveGroups =
                    CatalogButtonUpdateNonActiveGroups(
                        type = serializer.readString().orEmpty(),
                        hintId = serializer.readString(),
                        consumeReason = serializer.readString(),
                        options = serializer.readParcelableList(CatalogFilterData::class.java.classLoader),
                        blocksIds = serializer.readStringList().orEmpty()
                    )

                // Returns an array of the given size with every slot null.
                override fun newArray(size: Int): Array<CatalogButtonUpdateNonActiveGroups?> = arrayOfNulls(size)
            }
    }
}
