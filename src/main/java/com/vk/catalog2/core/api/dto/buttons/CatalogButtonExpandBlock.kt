/*
 * Holds the six values of a catalog button and moves them through a Serializer. serializeTo writes
 * them in a fixed order, and CREATOR reads them back in that same order to rebuild the object.
 * Equality, hashing and the text form all cover every field.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonExpandBlock(
    val type: String,
    val hintId: String?,
    val blockId: String,
    val title: String,
    val trackCode: String,
    val collapsedShowAmount: Int
) : CatalogButton() {

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, so Java code reaches it without a
         * getter.
         */
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonExpandBlock> {
            override fun createFromSerializer(s: Serializer): CatalogButtonExpandBlock {
                // Arguments are read in constructor order, which must match the write order in
                // serializeTo. A null string becomes empty, except for hintId, which stays null.
                return CatalogButtonExpandBlock(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readInt(),
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonExpandBlock?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeString(title)
        s.writeString(trackCode)
        // The Int is written last, so CREATOR must read it last to stay in step.
        s.writeInt(collapsedShowAmount)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CatalogButtonExpandBlock) return false

        if (type != o.type) return false
        if (hintId != o.hintId) return false
        if (blockId != o.blockId) return false
        if (title != o.title) return false
        if (trackCode != o.trackCode) return false
        if (collapsedShowAmount != o.collapsedShowAmount) return false

        return true
    }

    /**
     * Mixes the same six fields that equals compares, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        // When hintId is null, Kotlin's nullable hashCode gives 0, so a missing hint still hashes
        // without throwing.
        result = 31 * result + hintId.hashCode()
        result = 31 * result + blockId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + trackCode.hashCode()
        result = 31 * result + collapsedShowAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonExpandBlock(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "blockId=$blockId, " +
                "title=$title, " +
                "trackCode=$trackCode, " +
                "collapsedShowAmount=$collapsedShowAmount)"
    }
}
