/*
 * Holds a catalog button for unfollowing a music owner and round-trips it through the Serializer.
 * serializeTo writes type, hintId and title as strings, the owner as a parcelable and
 * consumeReason as a string; CREATOR reads the same types in the same order. equals and hashCode
 * use all five fields, with title and ownerId hashed directly since both are non-null.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonMusicUnfollowOwner(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonMusicUnfollowOwner) return false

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
        // title and ownerId are non-null, so they are hashed without a null fallback.
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonMusicUnfollowOwner(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        // The parcelable sits between two strings, so the reader must read it at exactly this
        // position.
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonMusicUnfollowOwner> {

            // type and title are non-null, so a null read becomes "" through orEmpty; a null
            // ownerId fails at !! with NullPointerException.
            override fun createFromSerializer(s: Serializer) = CatalogButtonMusicUnfollowOwner(
                s.readString().orEmpty(),
                s.readString(),
                s.readString().orEmpty(),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonMusicUnfollowOwner?> = arrayOfNulls(size)
        }
    }
}
