/*
 * Describes a save-as-playlist catalog button: a type, an optional hint id, a title, an optional
 * music tracks page id, an owner id, an artist id and an optional consume reason. It moves these
 * through the project's Serializer. serializeTo fixes the order of the seven fields, and
 * createFromSerializer must read them in exactly that order. Three nullable strings sit between
 * the non-null ones, so a missing or extra read would shift every later value. equals and hashCode
 * cover all seven fields, in declaration order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonSaveAsPlaylist(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val musicTracksPageId: String?,
    val ownerId: UserId,
    val artistId: String,
    val consumeReason: String?
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonSaveAsPlaylist> {
            override fun createFromSerializer(s: Serializer): CatalogButtonSaveAsPlaylist {
                // Read in the same order as writeToParcel writes
                val type = s.readString() ?: ""
                val hintId: String? = s.readString()
                val title = s.readString() ?: ""
                // musicTracksPageId stays null if it was written as null, unlike title and
                // artistId, which fall back to an empty string.
                val musicTracksPageId: String? = s.readString()
                // A missing owner id makes the !! throw, so the button is never built without an
                // owner.
                val ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!
                // The artist id is non-null, so a null read becomes an empty string.
                val artistId = s.readString() ?: ""
                val consumeReason: String? = s.readString()
                // The constructor arguments follow the declaration order, which is also the read
                // order.
                return CatalogButtonSaveAsPlaylist(
                    type,
                    hintId,
                    title,
                    musicTracksPageId,
                    ownerId,
                    artistId,
                    consumeReason
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonSaveAsPlaylist?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonSaveAsPlaylist) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (hintId != other.hintId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (musicTracksPageId != other.musicTracksPageId) {
            return false
        }
        if (ownerId != other.ownerId) {
            return false
        }
        if (artistId != other.artistId) {
            return false
        }
        if (consumeReason != other.consumeReason) {
            return false
        }
        return true
    }

    /**
     * The order here is type, hintId, title, musicTracksPageId, ownerId, artistId, consumeReason.
     * The CREATOR reads this same sequence, so any change must be made in both places.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(musicTracksPageId)
        s.writeParcelable(ownerId)
        s.writeString(artistId)
        s.writeString(consumeReason)
    }

    /**
     * The seven fields are folded with a multiplier of 31, and each null nullable field adds 0.
     * For example, with hintId null the second step gives 31 × type.hashCode().
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (musicTracksPageId?.hashCode() ?: 0)
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + artistId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonSaveAsPlaylist(type=$type, hintId=$hintId, title=$title, musicTracksPageId=$musicTracksPageId, ownerId=$ownerId, artistId=$artistId, consumeReason=$consumeReason)"
    }
}
