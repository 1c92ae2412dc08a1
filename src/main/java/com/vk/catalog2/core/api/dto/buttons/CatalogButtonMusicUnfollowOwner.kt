/*
 * Models an unfollow button that, unlike its follow counterpart, carries a non-null title but no
 * following flag. Serialization writes type, hintId, title, ownerId and consumeReason in that
 * order, and reading relies on the same five positions.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonMusicUnfollowOwner(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        // title is written third, before ownerId. Moving it changes where the parcelable is
        // expected on read.
        s.writeString(title)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonMusicUnfollowOwner> =
            object : Serializer.Creator<CatalogButtonMusicUnfollowOwner> {
                // Both type and title are non-null fields, so each null read from the stream is
                // turned into an empty string. Only ownerId fails outright, through the !!.
                override fun createFromSerializer(s: Serializer) = CatalogButtonMusicUnfollowOwner(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )

                override fun newArray(size: Int): Array<CatalogButtonMusicUnfollowOwner?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
