/*
 * Describes a catalog button that opens filters for a block, with an optional title, filter
 * options, id and consumeReason, and serializes it through a Serializer stream. serializeTo writes
 * seven values: type, hintId, blockId, title, options, id, consumeReason. CREATOR reads them back
 * by position in the same order. Because strings sit on both sides of the options list, an
 * out-of-order read would misalign the list and every value after it.
 */
package com.vk.catalog2.common.dto.api

import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.core.serialize.Serializer

data class CatalogShowFiltersButton(
    override val type: String,
    override val hintId: String?,
    val blockId: String,
    val title: String?,
    val options: List<CatalogFilterData>?,
    val id: String?,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(blockId)
        serializer.writeString(title)
        serializer.writeParcelableList(options)
        serializer.writeString(id)
        serializer.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogShowFiltersButton> =
            object : Serializer.Creator<CatalogShowFiltersButton> {

                override fun createFromSerializer(serializer: Serializer): CatalogShowFiltersButton {
                    val type = serializer.readString().orEmpty()
                    val hintId = serializer.readString()

                    // Apart from type, blockId is the only non-null field, so a null here becomes
                    // "", while title, id and consumeReason keep their null.
                    val blockId = serializer.readString().orEmpty()
                    val title = serializer.readString()
                    // The CatalogFilterData class loader is used to rebuild the list elements.
                    // This read sits between title and id, exactly where options sits in
                    // serializeTo.
                    val options =
                        serializer.readParcelableList<CatalogFilterData>(CatalogFilterData::class.java.classLoader)

                    val id = serializer.readString()
                    val consumeReason = serializer.readString()

                    return CatalogShowFiltersButton(
                        type = type,
                        hintId = hintId,
                        blockId = blockId,
                        title = title,
                        options = options,
                        id = id,
                        consumeReason = consumeReason
                    )
                }

                override fun newArray(size: Int): Array<CatalogShowFiltersButton?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
