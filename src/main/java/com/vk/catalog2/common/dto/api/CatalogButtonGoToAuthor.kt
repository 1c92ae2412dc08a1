/*
 * Holds a catalog button with a title, a target user id and an optional consume reason, and
 * converts it to and from a Serializer stream. serializeTo writes type, hintId, title, ownerId and
 * consumeReason, and CREATOR reads them in that exact order, so a change to one side needs the
 * same change to the other. equals and hashCode use the same five fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonGoToAuthor(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonGoToAuthor) return false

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

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        // ownerId is written with writeParcelable and read back with the UserId class loader. The
        // read is forced non-null with !!, so a missing id makes reading throw.
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    override fun toString(): String {
        return "CatalogButtonGoToAuthor(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonGoToAuthor> {
            override fun createFromSerializer(s: Serializer): CatalogButtonGoToAuthor {
                // A null type or title read from the stream becomes an empty string, while hintId
                // and consumeReason keep null.
                return CatalogButtonGoToAuthor(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonGoToAuthor>(size)
        }
    }
}
