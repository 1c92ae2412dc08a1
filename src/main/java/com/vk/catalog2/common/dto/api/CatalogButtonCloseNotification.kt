/*
 * Carries a catalog button's type, optional hint id and optional consumeReason, and round-trips
 * them through Serializer. CREATOR must read the strings in exactly the order serializeTo writes
 * them.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonCloseNotification(
    override val type: String,
    override val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonCloseNotification> {
            // A null type read from the stream is turned into an empty string, while hintId and
            // consumeReason stay nullable.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonCloseNotification(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonCloseNotification>(size)
        }
    }

}
