/*
 * Stores a catalog button's type, optional hint id, title, owner id and optional consume reason,
 * and copies them to and from the project's Serializer. serializeTo writes the fields in
 * declaration order, and the CREATOR factory reads them in exactly that order. Adding, removing or
 * reordering a field therefore means changing both places. Value equality and hashing cover the
 * same five fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileChildModeVideo(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileChildModeVideo> {
            override fun createFromSerializer(s: Serializer): CatalogButtonProfileChildModeVideo {
                val type = s.readString() ?: ""
                val hintId: String? = s.readString()
                val title = s.readString() ?: ""
                // There is no fallback for the owner id: a null read here makes the !! throw, and
                // deserialization stops.
                val ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!
                val consumeReason: String? = s.readString()
                return CatalogButtonProfileChildModeVideo(type, hintId, title, ownerId, consumeReason)
            }

            override fun newArray(size: Int): Array<CatalogButtonProfileChildModeVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // This is an identity shortcut, followed by a field-by-field comparison that returns false
        // at the first mismatch. The class is final, so a different button class with identical
        // fields never compares equal.
        if (this === other) return true
        if (other !is CatalogButtonProfileChildModeVideo) {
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
        // The fields are folded in declaration order with a multiplier of 31, and a null hintId or
        // consumeReason adds 0. For example, with hintId null the second step gives 31 ×
        // type.hashCode() + 0.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonProfileChildModeVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }
}
