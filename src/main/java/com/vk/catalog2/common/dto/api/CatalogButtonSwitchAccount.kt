/*
 * Describes a catalog button tied to a section id and moves it through a Serializer as four
 * strings. serializeTo writes type, hintId, sectionId and consumeReason, and CREATOR reads them
 * back in that same order. equals, hashCode and toString cover the same four fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonSwitchAccount(
    override val type: String,
    override val hintId: String?,
    val sectionId: String,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(sectionId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonSwitchAccount) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (sectionId != other.sectionId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonSwitchAccount(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "sectionId=$sectionId, " +
                "consumeReason=$consumeReason" +
                ")"
    }


    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonSwitchAccount> {

            // type and sectionId must be non-null, so orEmpty turns a null read into an empty
            // string; hintId and consumeReason are passed through unchanged.
            override fun createFromSerializer(s: Serializer) = CatalogButtonSwitchAccount(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                sectionId = s.readString().orEmpty(),
                consumeReason = s.readString()
            )

            // Returns an array of the requested size filled with nulls, so callers can build typed
            // arrays of this class.
            override fun newArray(size: Int): Array<CatalogButtonSwitchAccount?> = arrayOfNulls(size)
        }
    }
}
