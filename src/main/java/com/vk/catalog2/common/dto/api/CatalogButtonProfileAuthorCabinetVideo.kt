/*
 * Holds a titled catalog button bound to an owner's UserId and round-trips it through the
 * Serializer. serializeTo writes type, hintId, title, ownerId and consumeReason in that order, and
 * CREATOR reads them back in exactly that order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonProfileAuthorCabinetVideo(
    override val type: String,

    override val hintId: String?,

    val title: String,

    val ownerId: UserId,

    val consumeReason: String?,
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
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileAuthorCabinetVideo> {

            // A null type or title becomes an empty string, while a missing ownerId fails at the
            // !! with a NullPointerException.
            override fun createFromSerializer(s: Serializer) = CatalogButtonProfileAuthorCabinetVideo(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                title = s.readString().orEmpty(),
                ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                consumeReason = s.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonProfileAuthorCabinetVideo>(size)
        }
    }
}
