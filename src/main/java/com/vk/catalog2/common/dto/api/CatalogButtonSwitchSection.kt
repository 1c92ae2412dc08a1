/*
 * Models a catalog button that points at a section, with optional image, style, link, tracking and
 * icon data, and serializes it through a Serializer. serializeTo writes twelve values in
 * declaration order: the Image goes through writeStreamParcelable and the rest go as strings.
 * CREATOR reads them back in that same order. equals, hashCode and toString each cover all twelve
 * fields, so instances rebuilt from the stream compare by content rather than identity.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image

/**
 * title and sectionId are required alongside type; every field after sectionId defaults to null,
 * so callers may pass only the leading four.
 */
class CatalogButtonSwitchSection(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val sectionId: String,
    val replacementToBlockId: String? = null,
    val consumeReason: String? = null,
    val clickEventType: String? = null,
    val images: Image? = null,
    val style: String? = null,
    val actionUrl: String? = null,
    val trackCode: String? = null,
    val icon: String? = null
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(sectionId)
        s.writeString(replacementToBlockId)
        s.writeString(consumeReason)
        s.writeString(clickEventType)
        // The image is the only non-string value. It is written in stream form, which is why
        // CREATOR reads it at the same position with readStreamParcelable and Image's class
        // loader.
        s.writeStreamParcelable(images)
        s.writeString(style)
        s.writeString(actionUrl)
        s.writeString(trackCode)
        s.writeString(icon)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonSwitchSection) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (sectionId != other.sectionId) return false
        if (replacementToBlockId != other.replacementToBlockId) return false
        if (consumeReason != other.consumeReason) return false
        if (clickEventType != other.clickEventType) return false
        if (images != other.images) return false
        if (style != other.style) return false
        if (actionUrl != other.actionUrl) return false
        if (trackCode != other.trackCode) return false
        if (icon != other.icon) return false

        return true
    }

    /**
     * The required title and sectionId are hashed directly, and each nullable field adds 0 when
     * null. With only type, title and sectionId set, the result is ((type.hashCode()*31 + 0)*31 +
     * title.hashCode())*31 + sectionId.hashCode(), then multiplied by 31 eight more times.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (replacementToBlockId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (clickEventType?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonSwitchSection(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "title=$title, " +
                "sectionId=$sectionId, " +
                "replacementToBlockId=$replacementToBlockId, " +
                "consumeReason=$consumeReason, " +
                "clickEventType=$clickEventType, " +
                "images=$images, " +
                "style=$style, " +
                "actionUrl=$actionUrl, " +
                "trackCode=$trackCode, " +
                "icon=$icon" +
                ")"
    }


    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonSwitchSection> {

            // Null strings for type, title and sectionId become empty strings to satisfy the
            // non-null constructor parameters; optional fields keep null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonSwitchSection(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                title = s.readString().orEmpty(),
                sectionId = s.readString().orEmpty(),
                replacementToBlockId = s.readString(),
                consumeReason = s.readString(),
                clickEventType = s.readString(),
                images = s.readStreamParcelable(Image::class.java.classLoader),
                style = s.readString(),
                actionUrl = s.readString(),
                trackCode = s.readString(),
                icon = s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonSwitchSection?> = arrayOfNulls(size)
        }
    }
}
