/*
 * Holds a catalog button's type, hint id, blockId and consumeReason, and writes or rebuilds them
 * through Serializer with the four strings in one fixed order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonEnterEditMode(
    override val type: String,
    override val hintId: String?,
    val blockId: String?,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonEnterEditMode> {
            // Reads the strings in write order, and a null type becomes an empty string.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonEnterEditMode(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readString()
                )

            // Returns an array of the given size filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonEnterEditMode>(size)
        }
    }

}
