/*
 * Holds a catalog button that opens the section named by sectionId, and turns it to and from a
 * Serializer stream. serializeTo writes all nine fields as strings in constructor order, and
 * CREATOR reads them back in that same order. If one of the two sequences changes, the other must
 * change with it, or every later field lands in the wrong property. equals, hashCode and toString
 * cover every field, so buttons compare by value.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonOpenSection(
    val type: String,
    val hintId: String?,
    val title: String,
    val sectionId: String,
    val trackCode: String?,
    val consumeReason: String? = null,
    val icon: String? = null,
    val refLayoutName: String? = null,
    val style: String? = null
) : CatalogButton() {

    /**
     * Nullable fields are written as they are. The reader then decides, field by field, whether a
     * null stays null or becomes an empty string.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(sectionId)
        s.writeString(trackCode)
        s.writeString(consumeReason)
        s.writeString(icon)
        s.writeString(refLayoutName)
        s.writeString(style)
    }

    /**
     * The class is final, so the is check admits only another CatalogButtonOpenSection, and it
     * must match in all nine fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonOpenSection) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (sectionId != other.sectionId) return false
        if (trackCode != other.trackCode) return false
        if (consumeReason != other.consumeReason) return false
        if (icon != other.icon) return false
        if (refLayoutName != other.refLayoutName) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Folds fields in declaration order as result = 31 * result + fieldHash, where a null field
     * adds 0. Int overflow wraps without error.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (refLayoutName?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenSection(type=$type, hintId=$hintId, title=$title, sectionId=$sectionId, trackCode=$trackCode, consumeReason=$consumeReason, icon=$icon, refLayoutName=$refLayoutName, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenSection> =
            object : Serializer.Creator<CatalogButtonOpenSection> {
                // type, title and sectionId come out non-null because orEmpty turns a null read
                // into "". The other six properties keep null.
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonOpenSection(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        title = s.readString().orEmpty(),
                        sectionId = s.readString().orEmpty(),
                        trackCode = s.readString(),
                        consumeReason = s.readString(),
                        icon = s.readString(),
                        refLayoutName = s.readString(),
                        style = s.readString()
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<CatalogButtonOpenSection?> =
                    arrayOfNulls(size)
            }
    }
}
