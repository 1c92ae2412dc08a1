package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import com.vk.dto.common.im.ImageList

/**
 * A sticker drawn by the server (its render [hash]): images for the light and the dark theme, and
 * whether it is animated or dynamic.
 */
data class StickerRender(
    val hash: String,
    val imagesLight: ImageList,
    val imagesDark: ImageList,
    val isAnimated: Boolean,
    val isDynamic: Boolean,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(hash)
        s.writeStreamParcelable(imagesLight)
        s.writeStreamParcelable(imagesDark)
        s.writeBoolean(isAnimated)
        s.writeBoolean(isDynamic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StickerRender> {
            override fun createFromSerializer(s: Serializer): StickerRender = StickerRender(
                s.readString().orEmpty(),
                s.readStreamParcelable(ImageList::class.java.classLoader) ?: ImageList(),
                s.readStreamParcelable(ImageList::class.java.classLoader) ?: ImageList(),
                s.readBoolean(),
                s.readBoolean(),
            )

            override fun newArray(size: Int): Array<StickerRender?> = arrayOfNulls(size)
        }
    }
}
