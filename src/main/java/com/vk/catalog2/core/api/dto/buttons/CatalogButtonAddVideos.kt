/*
 * Describes an add-videos catalog button that names a target album. Four strings and then the
 * album id as an int go through the Serializer, and CREATOR reads them back in the same order.
 * equals, hashCode and toString cover all five fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonAddVideos(
    val type: String,
    val hintId: String?,
    val title: String,
    val consumeReason: String?,
    val albumId: Int
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
        // The int is written last, so createFromSerializer must read it only after the four
        // strings.
        s.writeInt(albumId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonAddVideos) return false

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
        // An Int's hash is its own value. For example, albumId 5 adds 5 after the earlier result
        // is multiplied by 31.
        result = 31 * result + albumId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonAddVideos(type=$type, hintId=$hintId, title=$title, consumeReason=$consumeReason, albumId=$albumId)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonAddVideos> {
            // A null type or title becomes an empty string. albumId has no null fallback because
            // it is read as a plain int.
            override fun createFromSerializer(s: Serializer): CatalogButtonAddVideos {
                return CatalogButtonAddVideos(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    s.readString(),
                    s.readInt()
                )
            }

            override fun newArray(i: Int): Array<CatalogButtonAddVideos?> {
                return arrayOfNulls(i)
            }
        }
    }
}
