/*
 * Holds one catalog button's fields and converts them to and from a Serializer stream. serializeTo
 * writes the four strings in field order, and CREATOR reads them back in that same order, because
 * the stream carries no field names.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonClearSection(
    override val type: String,
    override val hintId: String?,
    val consumeReason: String?,
    val syncWithEvent: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
        s.writeString(syncWithEvent)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonClearSection> {
            // Reads type, hintId, consumeReason and syncWithEvent in write order. A null type
            // becomes an empty string.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonClearSection(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonClearSection>(size)
        }
    }

}
