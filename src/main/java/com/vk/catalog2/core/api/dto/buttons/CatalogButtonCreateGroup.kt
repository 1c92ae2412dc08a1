/*
 * Holds a catalog button with a type, an optional hint id, a title, an owner UserId and an
 * optional consume reason, and serializes them in that order. The strings go through writeString,
 * and the UserId is written as a parcelable between title and consumeReason. CREATOR reads the
 * values back by position with no field names, so the sequences in serializeTo and
 * createFromSerializer must match exactly. equals and hashCode compare all five fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonCreateGroup(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonCreateGroup> {
            override fun createFromSerializer(s: Serializer): CatalogButtonCreateGroup {
                // The arguments are positional and follow the write order. A null type or title
                // becomes an empty string, while a missing UserId throws NullPointerException
                // through the !! operator.
                return CatalogButtonCreateGroup(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonCreateGroup?> {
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
        if (other !is CatalogButtonCreateGroup) return false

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
        return "CatalogButtonCreateGroup(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }
}
