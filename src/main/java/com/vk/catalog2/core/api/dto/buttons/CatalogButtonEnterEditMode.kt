/*
 * Holds a catalog button with a required type plus optional hintId, blockId and consumeReason
 * strings, and round-trips it through Serializer. serializeTo writes the four strings in
 * declaration order, and CREATOR reads them in that same order. If either side is reordered, every
 * field after that point is read into the wrong property. equals and hashCode cover all four
 * fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonEnterEditMode(
    val type: String,
    val hintId: String?,
    val blockId: String?,
    val consumeReason: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonEnterEditMode> {
            // Only type is defaulted to an empty string on null. blockId, like hintId and
            // consumeReason, may come back null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonEnterEditMode(
                type = s.readString() ?: "",
                hintId = s.readString(),
                blockId = s.readString(),
                consumeReason = s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonEnterEditMode?> = arrayOfNulls(size)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonEnterEditMode) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (blockId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonEnterEditMode(type=$type, hintId=$hintId, blockId=$blockId, consumeReason=$consumeReason)"
    }
}
