/*
 * Describes a catalog button that refreshes inactive groups, carrying filter options and a list of
 * block ids, and persists it through a Serializer stream. serializeTo writes three strings, then
 * the options list, then the block id list. CREATOR reads the same five values back in that order,
 * rebuilding the CatalogFilterData elements with that class's class loader.
 */
package com.vk.catalog2.common.dto.api

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readNonNullStringList

data class CatalogButtonUpdateNonActiveGroups(
    override val type: String,
    override val hintId: String?,
    val consumeReason: String?,
    val options: List<CatalogFilterData>?,
    val blocksIds: List<String>
) : CatalogButton() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(consumeReason)
        serializer.writeParcelableList(options)
        serializer.writeStringList(blocksIds)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonUpdateNonActiveGroups> =
            object : Serializer.Creator<CatalogButtonUpdateNonActiveGroups> {
                override fun createFromSerializer(serializer: Serializer): CatalogButtonUpdateNonActiveGroups {
                    val type = serializer.readString().orEmpty()
                    val hintId = serializer.readString()
                    val consumeReason = serializer.readString()
                    // The local is named filters, but it fills the options field of the result.
                    val filters =
                        serializer.readParcelableList<CatalogFilterData>(CatalogFilterData::class.java.classLoader)
                    // blocksIds is a non-null List<String>, so it is read with the non-null string
                    // list reader instead of a nullable list read.
                    val blocksIds = serializer.readNonNullStringList()
                    return CatalogButtonUpdateNonActiveGroups(
                        type = type,
                        hintId = hintId,
                        consumeReason = consumeReason,
                        options = filters,
                        blocksIds = blocksIds
                    )
                }

                // Unlike the other creators here, this one is declared with an out-projected array
                // type. It still returns size null slots; for example, newArray(3) gives [null,
                // null, null].
                override fun newArray(size: Int): Array<out CatalogButtonUpdateNonActiveGroups?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
