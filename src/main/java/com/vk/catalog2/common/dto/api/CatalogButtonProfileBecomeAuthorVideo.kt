/*
 * Holds a titled catalog button bound to an owner's UserId and round-trips it through the
 * Serializer, with the same five-field stream layout as the author cabinet button. The write order
 * in serializeTo and the read order in CREATOR must stay identical.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonProfileBecomeAuthorVideo(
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
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileBecomeAuthorVideo> {

            // A null type or title becomes an empty string, while a missing ownerId throws a
            // NullPointerException at the !!.
            override fun createFromSerializer(s: Serializer) = CatalogButtonProfileBecomeAuthorVideo(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                title = s.readString().orEmpty(),
                ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                consumeReason = s.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonProfileBecomeAuthorVideo>(size)
        }
    }
}
