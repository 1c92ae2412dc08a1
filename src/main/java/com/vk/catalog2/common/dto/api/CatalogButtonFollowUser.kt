/*
 * Holds a catalog button tied to a user id, with an optional consume reason and track code, and
 * converts it to and from a Serializer stream. serializeTo and CREATOR use the same field order,
 * with the user id written as a parcelable between the two leading strings and the two optional
 * ones. equals and hashCode both cover all five fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonFollowUser(
    override val type: String,
    override val hintId: String?,
    val ownerId: UserId,
    val consumeReason: String?,
    val trackCode: String?
) : CatalogButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonFollowUser) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false
        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        // ownerId is non-null, so it is hashed directly, while the nullable fields add 0 when
        // null.
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
        s.writeString(trackCode)
    }

    override fun toString(): String {
        return "CatalogButtonFollowUser(type=$type, hintId=$hintId, ownerId=$ownerId, consumeReason=$consumeReason, trackCode=$trackCode)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonFollowUser> {
            override fun createFromSerializer(s: Serializer): CatalogButtonFollowUser {
                // The !! makes reading fail with a NullPointerException if the stream holds no
                // user id, because ownerId cannot be null. A null type becomes an empty string.
                return CatalogButtonFollowUser(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonFollowUser>(size)
        }
    }
}
