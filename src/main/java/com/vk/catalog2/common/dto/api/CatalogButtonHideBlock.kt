/*
 * Holds a catalog button that refers to a block, a user id and a list of target block ids, and
 * converts it to and from a Serializer stream. serializeTo writes the strings first, then the user
 * id as a parcelable, then the id list, and CREATOR reads them in that order. equals and hashCode
 * cover all five fields, with the list compared by its elements and their order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStringList
import com.vk.dto.common.id.UserId

class CatalogButtonHideBlock(
    override val type: String,
    override val hintId: String?,
    val blockId: String,
    val ownerId: UserId,
    val targetBlockIds: List<String>
) : CatalogButton() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonHideBlock) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (ownerId != other.ownerId) return false
        if (targetBlockIds != other.targetBlockIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + blockId.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + targetBlockIds.hashCode()
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeParcelable(ownerId)
        // The id list uses writeStringList, which pairs with the readStringList extension imported
        // above on the reading side.
        s.writeStringList(targetBlockIds)
    }

    override fun toString(): String {
        return "CatalogButtonHideBlock(type=$type, hintId=$hintId, blockId=$blockId, ownerId=$ownerId, targetBlockIds=$targetBlockIds)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonHideBlock> {
            override fun createFromSerializer(s: Serializer): CatalogButtonHideBlock {
                // A null list read back becomes an empty list, so targetBlockIds is never null,
                // while a missing user id makes the !! throw.
                return CatalogButtonHideBlock(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    s.readStringList().orEmpty()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonHideBlock>(size)
        }
    }
}
