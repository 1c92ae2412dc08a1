/*
 * Holds a catalog button for following a music owner and round-trips it through the Serializer.
 * serializeTo writes type and hintId as strings, the owner as a parcelable, the follow state as a
 * boolean and consumeReason as a string; CREATOR reads them back with matching readers in the same
 * order. equals and hashCode cover the same five fields, so a button read from its own output
 * equals the original.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonMusicFollowOwner(
    override val type: String,
    override val hintId: String?,
    val ownerId: UserId,
    val isFollowing: Boolean,
    val consumeReason: String?
) : CatalogButton(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonMusicFollowOwner) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (ownerId != other.ownerId) return false
        // Two buttons for the same owner differ when one is following and the other is not.
        if (isFollowing != other.isFollowing) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + ownerId.hashCode()
        // The follow flag hashes to 1231 when true and 1237 when false, keeping the two states
        // apart in hash buckets.
        result = 31 * result + isFollowing.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonMusicFollowOwner(type=$type, hintId=$hintId, ownerId=$ownerId, isFollowing=$isFollowing, consumeReason=$consumeReason)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        // ownerId is non-null in the constructor, so it is always written; the reader relies on
        // that with !!.
        s.writeParcelable(ownerId)
        s.writeBoolean(isFollowing)
        s.writeString(consumeReason)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonMusicFollowOwner> {

            // The read order mirrors serializeTo: two strings, the UserId parcelable, the boolean,
            // then consumeReason; type alone takes orEmpty.
            override fun createFromSerializer(s: Serializer) = CatalogButtonMusicFollowOwner(
                s.readString().orEmpty(),
                s.readString(),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                s.readBoolean(),
                s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonMusicFollowOwner?> = arrayOfNulls(size)
        }
    }
}
