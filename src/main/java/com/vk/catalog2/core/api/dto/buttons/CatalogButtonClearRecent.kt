/*
 * Describes a clear-recent catalog button that names the ids of the blocks it applies to. Three
 * strings, the id list and two optional strings go through the Serializer in a fixed order.
 * CREATOR reads them back in that same order, using SerializerUtils for the list. consumeReason
 * and trackCode default to null so callers can leave them out.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.SerializerUtils

class CatalogButtonClearRecent(
    val type: String,
    val hintId: String?,
    val title: String,
    val blocksIds: List<String>,
    val consumeReason: String? = null,
    val trackCode: String? = null
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        // The list sits between the title and the consume reason. readStringList in CREATOR must
        // run at this same position.
        s.writeStringList(blocksIds)
        s.writeString(consumeReason)
        s.writeString(trackCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonClearRecent) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        // List equality compares elements in order, so ["a", "b"] and ["b", "a"] make two buttons
        // unequal.
        if (blocksIds != other.blocksIds) return false
        if (consumeReason != other.consumeReason) return false
        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        // The list hash depends on each element and its position, which keeps it consistent with
        // the ordered comparison in equals.
        result = 31 * result + blocksIds.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonClearRecent(type=$type, hintId=$hintId, title=$title, blocksIds=$blocksIds, consumeReason=$consumeReason, trackCode=$trackCode)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonClearRecent> {
            // Only type and title get empty-string fallbacks. The list comes straight from
            // SerializerUtils.readStringList.
            override fun createFromSerializer(s: Serializer): CatalogButtonClearRecent {
                return CatalogButtonClearRecent(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    SerializerUtils.readStringList(s),
                    s.readString(),
                    s.readString()
                )
            }

            override fun newArray(i: Int): Array<CatalogButtonClearRecent?> {
                return arrayOfNulls(i)
            }
        }
    }
}
