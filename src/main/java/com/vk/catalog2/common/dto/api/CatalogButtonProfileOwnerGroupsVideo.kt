/*
 * Models a catalog button by its type, optional hint id, title, owner id and optional consume
 * reason, and round-trips them through the project's Serializer. The write order in serializeTo
 * must match the read order in createFromSerializer, field by field, because each read simply
 * takes the next value. equals compares every field, and hashCode combines those same fields,
 * which keeps the two consistent for use in hashed collections.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileOwnerGroupsVideo(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileOwnerGroupsVideo> {
            override fun createFromSerializer(s: Serializer): CatalogButtonProfileOwnerGroupsVideo {
                val type = s.readString() ?: ""
                val hintId: String? = s.readString()
                // A null title from the stream becomes an empty string, because the property is
                // non-null.
                val title = s.readString() ?: ""
                // The !! makes a missing owner id fail with a NullPointerException instead of
                // producing a button without an owner.
                val ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!
                val consumeReason: String? = s.readString()
                // The constructor arguments follow declaration order, which here is the same as
                // the read order.
                return CatalogButtonProfileOwnerGroupsVideo(type, hintId, title, ownerId, consumeReason)
            }

            // Returns an array of the requested size filled with nulls, as the Serializer.Creator
            // contract requires.
            override fun newArray(size: Int): Array<CatalogButtonProfileOwnerGroupsVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonProfileOwnerGroupsVideo) {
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
        if (ownerId != other.ownerId) {
            return false
        }
        if (consumeReason != other.consumeReason) {
            return false
        }
        return true
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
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
        return "CatalogButtonProfileOwnerGroupsVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }
}
