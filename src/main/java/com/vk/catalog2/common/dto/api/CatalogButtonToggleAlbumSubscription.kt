/*
 * Holds a catalog button that names an album by integer id and round-trips it through a
 * Serializer. serializeTo writes type, hintId, title and consumeReason and then albumId, and
 * CREATOR reads them back in that order. equals and hashCode use all five fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonToggleAlbumSubscription(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val consumeReason: String?,
    val albumId: Int
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
        s.writeInt(albumId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonToggleAlbumSubscription) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (consumeReason != other.consumeReason) return false
        if (albumId != other.albumId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        // Int.hashCode returns the value itself, so an albumId of 7 adds exactly 7 after the
        // previous result is multiplied by 31.
        result = 31 * result + albumId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonToggleAlbumSubscription(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "title=$title, " +
                "consumeReason=$consumeReason, " +
                "albumId=$albumId" +
                ")"
    }


    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonToggleAlbumSubscription> {

            // readInt must come after the four strings to match serializeTo; a null type or title
            // becomes an empty string because both parameters are non-null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonToggleAlbumSubscription(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                title = s.readString().orEmpty(),
                consumeReason = s.readString(),
                albumId = s.readInt()
            )

            // Gives a null-filled array of the requested size; a size of 0 yields an empty array.
            override fun newArray(size: Int): Array<CatalogButtonToggleAlbumSubscription?> = arrayOfNulls(size)
        }
    }
}
