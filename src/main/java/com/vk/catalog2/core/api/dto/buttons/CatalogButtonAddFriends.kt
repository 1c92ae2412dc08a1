/*
 * Describes an add-friends catalog button with no title and moves it through the Serializer. It
 * writes the type, hint id and consume reason, and CREATOR reads them back in the same order.
 * equals and hashCode compare all three fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonAddFriends(
    val type: String,
    val hintId: String?,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * Only three strings are written, so the CREATOR below must read exactly three in the same
     * order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonAddFriends) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Each step multiplies the previous result by 31 and adds the next field's hash, and a
        // null field adds 0.
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonAddFriends(type=$type, hintId=$hintId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonAddFriends> {
            override fun createFromSerializer(s: Serializer): CatalogButtonAddFriends {
                // A null type falls back to an empty string, but the hint id and consume reason
                // stay null.
                return CatalogButtonAddFriends(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(i: Int): Array<CatalogButtonAddFriends?> {
                return arrayOfNulls(i)
            }
        }
    }
}
