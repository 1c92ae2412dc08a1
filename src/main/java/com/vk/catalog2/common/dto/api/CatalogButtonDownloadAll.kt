/*
 * Stores a catalog button with an optional blockId and round-trips it through Serializer. type,
 * hintId and blockId are written and read in the same order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonDownloadAll(
    override val type: String,
    override val hintId: String?,
    val blockId: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonDownloadAll> {
            // Only type is forced non-null, via orEmpty, so hintId and blockId may come back null.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonDownloadAll(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonDownloadAll>(size)
        }
    }

}
