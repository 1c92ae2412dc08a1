/*
 * Describes an animated sticker by its url and size, and streams these three values through the
 * Serializer in the order url, width, height.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

/**
 * Width and height default to 0 when the caller leaves them out.
 */
class AnimatedStickerInfo(val url: String, val width: Int = 0, val height: Int = 0) : Serializer.StreamParcelableAdapter() {

    /**
     * serializeTo does not write localPath, so a restored instance always starts with it null.
     */
    @Transient
    var localPath: String? = null

    override fun serializeTo(s: Serializer) {
        s.writeString(url)
        s.writeInt(width)
        s.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AnimatedStickerInfo> = object : Serializer.Creator<AnimatedStickerInfo> {
            override fun createFromSerializer(s: Serializer): AnimatedStickerInfo {
                // A null url read from the stream becomes an empty string instead of throwing.
                return AnimatedStickerInfo(s.readString().orEmpty(), s.readInt(), s.readInt())
            }

            override fun newArray(size: Int): Array<AnimatedStickerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
