/*
 * A catalog button that opens a section by id, with a type, a title, an optional hint id and track
 * code, and five more optional fields that default to null. serializeTo writes every field in
 * declaration order, with the image written as a parcelable between the icon and the layout name,
 * and the companion's CREATOR reads them back in that same order. equals and hashCode cover all
 * ten fields, and the image's own equals and hashCode decide its part.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image

/**
 * Callers may omit the last five arguments, leaving them null, while the deserializer always
 * passes all ten explicitly.
 */
class CatalogButtonOpenSection(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val sectionId: String,
    val trackCode: String?,
    val consumeReason: String? = null,
    val icon: String? = null,
    val images: Image? = null,
    val refLayoutName: String? = null,
    val style: String? = null
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(sectionId)
        s.writeString(trackCode)
        s.writeString(consumeReason)
        s.writeString(icon)
        // The image goes in as a parcelable in eighth position; the reader must take it at the
        // same point or every later string shifts.
        s.writeParcelable(images)
        s.writeString(refLayoutName)
        s.writeString(style)
    }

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
        // Compares the images with Image's own equals, so two distinct but equal Image objects
        // keep the buttons equal.
        if (images != other.images) return false
        if (refLayoutName != other.refLayoutName) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        // Uses Image's hashCode, which keeps hashing in step with the equality check above; a null
        // image adds 0.
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (refLayoutName?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenSection(type=$type, hintId=$hintId, title=$title, sectionId=$sectionId, trackCode=$trackCode, consumeReason=$consumeReason, icon=$icon, images=$images, refLayoutName=$refLayoutName, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenSection> = object : Serializer.Creator<CatalogButtonOpenSection> {
            override fun createFromSerializer(s: Serializer): CatalogButtonOpenSection {
                // Required strings fall back to empty; the image is read with the class loader of
                // Image so the parcelable can be restored.
                return CatalogButtonOpenSection(
                    type = s.readString() ?: "",
                    hintId = s.readString(),
                    title = s.readString() ?: "",
                    sectionId = s.readString() ?: "",
                    trackCode = s.readString(),
                    consumeReason = s.readString(),
                    icon = s.readString(),
                    images = s.readParcelable(Image::class.java.classLoader),
                    refLayoutName = s.readString(),
                    style = s.readString()
                )
            }

            override fun newArray(size: Int): Array<out CatalogButtonOpenSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
