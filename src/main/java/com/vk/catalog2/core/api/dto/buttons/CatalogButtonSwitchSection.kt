/*
 * Holds the five fields of a catalog button that switches to a section, and moves them through a
 * Serializer. serializeTo writes type, hintId, title, sectionId and consumeReason in that order,
 * and CREATOR reads them back in the same order, so any change to one list must be made to the
 * other. equals and hashCode cover the same five fields, so two instances read from one stream
 * compare equal and share a hash.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonSwitchSection(
    val type:      String,
    val hintId:    String?,
    val title:              String,
    val sectionId:          String,
    val consumeReason:      String?
): CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonSwitchSection> {
            // Reads must mirror the order in serializeTo; a null read for type, title or sectionId
            // becomes an empty string instead of failing.
            override fun createFromSerializer(s: Serializer): CatalogButtonSwitchSection = CatalogButtonSwitchSection(
                    type            = s.readString() ?: "",
                    hintId          = s.readString(),
                    title           = s.readString() ?: "",
                    sectionId       = s.readString() ?: "",
                    consumeReason   = s.readString()
            )

            override fun newArray(s: Int): Array<CatalogButtonSwitchSection?> = arrayOfNulls(s)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(sectionId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CatalogButtonSwitchSection) return false
        if(type != other.type) return false
        if(hintId != other.hintId) return false
        if(title != other.title) return false
        if(sectionId != other.sectionId) return false
        if(consumeReason != other.consumeReason) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "CatalogButtonSwitchSection(type=$type, hintId=$hintId, title=$title, sectionId=$sectionId, consumeReason=$consumeReason)"
}
