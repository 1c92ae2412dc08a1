/*
 * Holds a catalog button with a type, an optional hint id, a title, an owner UserId and an
 * optional consume reason, and carries it through Serializer. serializeTo emits type, hintId and
 * title as strings, then ownerId as a parcelable, then consumeReason. createFromSerializer reads
 * the values by position in exactly that sequence, so adding or moving a field means editing both
 * methods. equals and hashCode use all five fields, with nulls hashing as 0.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonCreatePlaylist(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonCreatePlaylist> {
            override fun createFromSerializer(s: Serializer): CatalogButtonCreatePlaylist {
                // This positional constructor call matches the write order. An absent type or
                // title becomes an empty string, and a null UserId fails fast with
                // NullPointerException from the !! operator.
                return CatalogButtonCreatePlaylist(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonCreatePlaylist?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonCreatePlaylist) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonCreatePlaylist(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }
}
