/*
 * Holds the data of a catalog button that carries an author's ownerId, and turns it into a
 * Serializer stream and back. serializeTo writes the five fields in constructor order, and CREATOR
 * reads them back in that same order, so the two must always change together. equals, hashCode and
 * toString all take every field into account.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * Кнопка для перехода к автору.
 */
class CatalogButtonGoToAuthor(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * ownerId is written with writeParcelable, so the reader must call readParcelable with
     * UserId's class loader at this same position.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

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

    /**
     * Uses the same field set as equals, so equal buttons get equal hashes; a null hintId or
     * consumeReason adds 0.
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
        return "CatalogButtonGoToAuthor(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonGoToAuthor> = object : Serializer.Creator<CatalogButtonGoToAuthor> {
            override fun createFromSerializer(s: Serializer): CatalogButtonGoToAuthor {
                // A null type or title read back becomes "", while a missing ownerId makes the !!
                // throw a NullPointerException.
                return CatalogButtonGoToAuthor(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonGoToAuthor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
