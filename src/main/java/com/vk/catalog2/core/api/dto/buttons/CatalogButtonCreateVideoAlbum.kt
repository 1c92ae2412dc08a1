/*
 * Holds a catalog button with a type, an optional hint id, a title, an owner UserId and an
 * optional consume reason, and moves it through Serializer. The write order is type, hintId,
 * title, ownerId and then consumeReason, and the UserId is the only value stored as a parcelable
 * rather than a string. Reading is purely positional, so serializeTo and createFromSerializer must
 * keep the same sequence. equals and hashCode include every field.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonCreateVideoAlbum(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonCreateVideoAlbum> {
            override fun createFromSerializer(s: Serializer): CatalogButtonCreateVideoAlbum {
                // The arguments are read in the same order serializeTo wrote them. type and title
                // default to empty strings on null, and a null UserId throws NullPointerException
                // via the !! operator.
                return CatalogButtonCreateVideoAlbum(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonCreateVideoAlbum?> {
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
        if (other !is CatalogButtonCreateVideoAlbum) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * Required fields hash directly, and the nullable ones add 0 when absent.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonCreateVideoAlbum(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }
}
