/*
 * Represents a catalog button with a title and owner UserId and round-trips it through Serializer
 * as four strings plus one parcelable. Writing and reading both follow the order type, hintId,
 * title, ownerId, consumeReason.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonCreateVideoAlbum(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonCreateVideoAlbum> {
            // Non-null title and type are ensured with orEmpty, and the !! throws if no ownerId
            // was stored.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonCreateVideoAlbum(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonCreateVideoAlbum>(size)
        }
    }

}
