/*
 * Carries the data of a catalog button that names a block and a list of target block ids, and
 * copies itself into and out of a Serializer stream. serializeTo and CREATOR follow the same field
 * order: type, hintId, blockId, ownerId, then the list. Any new field must be added at the same
 * place in both. equals and hashCode cover all five fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStringList
import com.vk.dto.common.id.UserId

/**
 * Кнопка для скрытия блока.
 */
class CatalogButtonHideBlock(
    val type: String,
    val hintId: String?,
    val blockId: String,
    val ownerId: UserId,
    val targetBlockIds: List<String>
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeParcelable(ownerId)
        s.writeStringList(targetBlockIds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonHideBlock) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (blockId != other.blockId) return false
        if (ownerId != other.ownerId) return false
        // List equality compares elements in order, so the same ids in a different order make two
        // buttons unequal.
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

    override fun toString(): String {
        return "CatalogButtonHideBlock(type=$type, hintId=$hintId, blockId=$blockId, ownerId=$ownerId, targetBlockIds=$targetBlockIds)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonHideBlock> = object : Serializer.Creator<CatalogButtonHideBlock> {

            override fun createFromSerializer(s: Serializer): CatalogButtonHideBlock {
                // Unlike type, which falls back to "", a null blockId, ownerId or id list makes
                // the !! throw, so a stream holding null in any of those slots cannot be read.
                return CatalogButtonHideBlock(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString()!!,
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readStringList()!!
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonHideBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
