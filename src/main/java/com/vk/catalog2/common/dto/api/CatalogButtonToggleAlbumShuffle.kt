/*
 * Represents a catalog button that carries a numeric owner id and serializes it through a
 * Serializer as three strings followed by a long. CREATOR reads them back in the same order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

/**
 * consumeReason has a default but ownerId after it does not, so positional calls must still supply
 * consumeReason; only named arguments can skip it.
 */
class CatalogButtonToggleAlbumShuffle(
    override val type: String,
    override val hintId: String?,
    val consumeReason: String? = null,
    val ownerId: Long
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
        s.writeLong(ownerId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonToggleAlbumShuffle) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (consumeReason != other.consumeReason) return false
        if (ownerId != other.ownerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits together, so an ownerId of 5 contributes 5,
        // while larger ids mix both halves.
        result = 31 * result + ownerId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonToggleAlbumShuffle(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "consumeReason=$consumeReason, " +
                "ownerId=$ownerId" +
                ")"
    }


    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonToggleAlbumShuffle> {

            // ownerId is read last because serializeTo writes the long after the strings; type
            // falls back to an empty string when null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonToggleAlbumShuffle(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                consumeReason = s.readString(),
                ownerId = s.readLong()
            )

            override fun newArray(size: Int): Array<CatalogButtonToggleAlbumShuffle?> = arrayOfNulls(size)
        }
    }
}
