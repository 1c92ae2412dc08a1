/*
 * Models a catalog button that starts a mix, with optional background and foreground images,
 * display text and style, and round-trips it through the Serializer. serializeTo writes all twelve
 * fields in constructor order and CREATOR reads them back in that order. Any added field must go
 * into both methods at the same position.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image

data class CatalogButtonPlayMix(
    override val type: String,

    override val hintId: String?,

    val refLayoutName: String?,

    val images: Image?,

    val foregroundImages: Image?,

    val entityId: String?,

    val mixId: String,

    val mixOptions: String?,

    val title: String,

    val description: String?,

    val style: String?,

    val consumeReason: String?
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(refLayoutName)
        // Both Image fields use the stream-parcelable form, which CREATOR matches with
        // readStreamParcelable using Image's class loader.
        s.writeStreamParcelable(images)
        s.writeStreamParcelable(foregroundImages)
        s.writeString(entityId)
        // mixId is a non-null identifier, so CREATOR turns a null read into an empty string, as it
        // does for type and title.
        s.writeString(mixId)
        s.writeString(mixOptions)
        s.writeString(title)
        s.writeString(description)
        s.writeString(style)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonPlayMix> {
            // A null refLayoutName or description is restored as null.
            // entityId, mixOptions and style keep null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonPlayMix(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                refLayoutName = s.readString(),
                images = s.readStreamParcelable(Image::class.java.getClassLoader()),
                foregroundImages = s.readStreamParcelable(Image::class.java.getClassLoader()),
                entityId = s.readString(),
                mixId = s.readString().orEmpty(),
                mixOptions = s.readString(),
                title = s.readString().orEmpty(),
                description = s.readString(),
                style = s.readString(),
                consumeReason = s.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonPlayMix?>(size)
        }
    }
}
