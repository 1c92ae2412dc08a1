/*
 * Describes an add-friend catalog button and moves it through the Serializer. serializeTo writes
 * the type, hint id, title and consume reason in a fixed order, and CREATOR reads them back in
 * that same order. equals, hashCode and toString cover all four fields, so two buttons rebuilt
 * from the same data compare equal.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonAddFriend(
    val type: String,
    val hintId: String?,
    val title: String,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * The write order must match the read order in createFromSerializer, or every later field is
     * read into the wrong slot.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonAddFriend) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null hint id adds 0 to the hash, so a null value hashes the same as any string whose
        // hash code is 0.
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonAddFriend(type=$type, hintId=$hintId, title=$title, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonAddFriend> {
            // A null read for type or title becomes an empty string so that construction does not
            // fail, while the nullable fields keep their null.
            override fun createFromSerializer(s: Serializer): CatalogButtonAddFriend {
                return CatalogButtonAddFriend(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    s.readString()
                )
            }

            override fun newArray(i: Int): Array<CatalogButtonAddFriend?> {
                return arrayOfNulls(i)
            }
        }
    }
}
