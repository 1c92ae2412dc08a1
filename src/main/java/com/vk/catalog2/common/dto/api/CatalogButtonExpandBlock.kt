/*
 * Holds the data of a catalog button that expands a block, and converts it to and from a
 * Serializer stream. serializeTo writes six fields in constructor order and CREATOR reads them
 * back in that same order, so both must change together. equals and hashCode cover the same six
 * fields, so equal buttons always get equal hashes.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonExpandBlock(
    override val type: String,
    override val hintId: String?,
    val blockId: String,
    val title: String,
    val trackCode: String,
    val collapsedShowAmount: Int
) : CatalogButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonExpandBlock) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (title != other.title) return false
        if (trackCode != other.trackCode) return false
        if (collapsedShowAmount != other.collapsedShowAmount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + blockId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + trackCode.hashCode()
        // The amount is added last without a multiplier, so two buttons that differ only by an
        // amount of 3 versus 4 get hashes that differ by exactly 1.
        result = 31 * result + collapsedShowAmount.hashCode()
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(title)
        s.writeString(trackCode)
        // The amount goes after the five strings and CREATOR reads it last with readInt, so moving
        // it would shift every later read.
        s.writeInt(collapsedShowAmount)
    }

    override fun toString(): String {
        return "CatalogButtonExpandBlock(type=$type, hintId=$hintId, blockId=$blockId, title=$title, trackCode=$trackCode, collapsedShowAmount=$collapsedShowAmount)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonExpandBlock> {
            override fun createFromSerializer(s: Serializer): CatalogButtonExpandBlock {
                // A null string read for type, blockId, title or trackCode becomes an empty
                // string, while hintId stays null.
                return CatalogButtonExpandBlock(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonExpandBlock>(size)
        }
    }
}
