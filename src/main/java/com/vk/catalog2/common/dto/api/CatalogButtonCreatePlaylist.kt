/*
 * Stores a catalog button's type, hint id, title, owner UserId and consumeReason, and writes or
 * rebuilds them through Serializer. The order is strings, then the ownerId parcelable, then
 * consumeReason, and the reader mirrors it step for step.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonCreatePlaylist(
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
        // ownerId is written as a parcelable between strings, so the reader has to call
        // readParcelable at this exact position.
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonCreatePlaylist> {
            // Null type and title turn into empty strings, and a missing ownerId fails the !!
            // check.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonCreatePlaylist(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonCreatePlaylist>(size)
        }
    }

}
