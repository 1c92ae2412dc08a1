/*
 * Holds the data of one catalog button: a type, an optional hint id, a title, an owner id and an
 * optional consume reason. It sends this data through the project's Serializer. serializeTo writes
 * the five fields in declaration order, and CREATOR.createFromSerializer reads them back in that
 * same order. The two must change together, or every later field is read from the wrong position.
 * equals and hashCode both use all five fields, so equal instances always hash alike.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileChangeProfileVideo(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileChangeProfileVideo> {
            override fun createFromSerializer(s: Serializer): CatalogButtonProfileChangeProfileVideo {
                // A null type or title becomes an empty string, so the non-null properties stay
                // non-null. hintId and consumeReason keep a null as null.
                val type = s.readString() ?: ""
                val hintId: String? = s.readString()
                val title = s.readString() ?: ""
                // The owner id must be present: the !! throws a NullPointerException when the
                // stream holds null here.
                val ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!
                val consumeReason: String? = s.readString()
                return CatalogButtonProfileChangeProfileVideo(type, hintId, title, ownerId, consumeReason)
            }

            override fun newArray(size: Int): Array<CatalogButtonProfileChangeProfileVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonProfileChangeProfileVideo) {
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
        return "CatalogButtonProfileChangeProfileVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }
}
