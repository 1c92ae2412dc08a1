/*
 * Models a button that unfollows the artist named by artistId and round-trips it through a
 * Serializer. All five fields are strings, written by serializeTo and read by CREATOR in the order
 * type, hintId, title, artistId, consumeReason, and any change to one order must be made to the
 * other. equals and hashCode cover the same fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonUnfollowArtist(
    val type:   String,
    val hintId: String?,
    val title:         String,
    val artistId:      String,
    val consumeReason: String?
): CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonUnfollowArtist> {
            // A null read for type, title or artistId becomes an empty string, so those non-null
            // properties hold after reading.
            override fun createFromSerializer(s: Serializer): CatalogButtonUnfollowArtist = CatalogButtonUnfollowArtist(
                type          = s.readString() ?: "",
                hintId        = s.readString(),
                title         = s.readString() ?: "",
                artistId      = s.readString() ?: "",
                consumeReason = s.readString()
            )

            override fun newArray(s: Int): Array<CatalogButtonUnfollowArtist?> = arrayOfNulls(s)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(artistId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CatalogButtonUnfollowArtist) return false
        if(type != other.type) return false
        if(hintId != other.hintId) return false
        if(title != other.title) return false
        if(artistId != other.artistId) return false
        if(consumeReason != other.consumeReason) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null field contributes 0, so a null hintId turns a running result of 5 into 155.
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + artistId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonUnfollowArtist(" +
                "type=$type, hintId=$hintId, title=$title, artistId=$artistId, consumeReason=$consumeReason)"
    }
}
