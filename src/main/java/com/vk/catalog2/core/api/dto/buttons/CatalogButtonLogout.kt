/*
 * Holds a catalog button with a style and a sectionId, and turns it into a Serializer stream and
 * back. serializeTo writes type, hintId, style, sectionId and consumeReason in that order, and
 * CREATOR reads them back in the same order. Because style and sectionId are both plain strings,
 * swapping them on one side only would silently exchange their values instead of failing. equals
 * and hashCode use all five fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

/**
 * Кнопка для выхода из аккаунта.
 */
class CatalogButtonLogout(
    val type: String,
    val hintId: String?,
    val style: String?,
    val sectionId: String,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(style)
        s.writeString(sectionId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonLogout) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (style != other.style) return false
        if (sectionId != other.sectionId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonLogout(type=$type, hintId=$hintId, style=$style, sectionId=$sectionId, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonLogout> = object : Serializer.Creator<CatalogButtonLogout> {
            override fun createFromSerializer(s: Serializer): CatalogButtonLogout {
                // Only type and sectionId are non-null here, so a null read for either becomes "",
                // while hintId, style and consumeReason keep a null as read.
                return CatalogButtonLogout(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonLogout?> {
                return arrayOfNulls(size)
            }
        }
    }
}
