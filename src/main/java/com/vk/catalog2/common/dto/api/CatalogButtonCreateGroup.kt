/*
 * Describes a catalog button with a title and an owner UserId, serialized as strings with one
 * parcelable among them. serializeTo writes type, hintId, title, ownerId and consumeReason.
 * createFromSerializer must read that same sequence, or every later field shifts.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonCreateGroup(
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
        val CREATOR = object : Serializer.Creator<CatalogButtonCreateGroup> {
            // A null type or title becomes an empty string. A null ownerId makes the !! throw a
            // NullPointerException.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonCreateGroup(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonCreateGroup>(size)
        }
    }
}
