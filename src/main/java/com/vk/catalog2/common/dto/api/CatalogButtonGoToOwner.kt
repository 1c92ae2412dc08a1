/*
 * Holds a catalog button that points at an owner by user id, with an optional consume reason, and
 * moves it through a Serializer. Fields are written and read in the same order: type, hintId,
 * ownerId, consumeReason. equals and hashCode cover all four of them.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonGoToOwner(
    override val type: String,
    override val hintId: String?,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonGoToOwner) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * With hintId and consumeReason both null, the result works out to 29791 * type.hashCode() +
     * 31 * ownerId.hashCode().
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    override fun toString(): String {
        return "CatalogButtonGoToOwner(type=$type, hintId=$hintId, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonGoToOwner> {
            override fun createFromSerializer(s: Serializer): CatalogButtonGoToOwner {
                // A null user id in the stream makes the !! throw instead of building a button. A
                // null type becomes an empty string.
                return CatalogButtonGoToOwner(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonGoToOwner>(size)
        }
    }
}
