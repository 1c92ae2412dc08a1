/*
 * Carries a button that toggles a subscription to the album given by albumId, and round-trips it
 * through a Serializer. Four strings are written first and the Int last, and createFromSerializer
 * reads them back in that exact order, so reordering either side shifts every later field. equals
 * and hashCode compare the same five fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonToggleAlbumSubscription(
    val type:      String,
    val hintId:    String?,
    val title:              String,
    val consumeReason:      String?,
    val albumId:            Int
): CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonToggleAlbumSubscription> {
            // type and title fall back to an empty string when the stream holds null, while hintId
            // and consumeReason keep null as read.
            override fun createFromSerializer(s: Serializer): CatalogButtonToggleAlbumSubscription = CatalogButtonToggleAlbumSubscription(
                type            = s.readString() ?: "",
                hintId          = s.readString(),
                title           = s.readString() ?: "",
                consumeReason   = s.readString(),
                albumId         = s.readInt()
            )

            override fun newArray(s: Int): Array<CatalogButtonToggleAlbumSubscription?> = arrayOfNulls(s)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
        s.writeInt(albumId)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CatalogButtonToggleAlbumSubscription) return false
        if(type != other.type) return false
        if(hintId != other.hintId) return false
        if(title != other.title) return false
        if(consumeReason != other.consumeReason) return false
        if(albumId != other.albumId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        // The Int is added as its own hash; for a running result of 10 and albumId 7 this step
        // gives 31 * 10 + 7 = 317.
        result = 31 * result + albumId
        return result
    }

    override fun toString(): String =
            "CatalogButtonToggleAlbumSubscription(type=$type, hintId=$hintId, title=$title, consumeReason=$consumeReason, albumId=$albumId)"

}
