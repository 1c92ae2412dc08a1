/*
 * Pairs a sticker url with its raw animation bytes and carries both through the Serializer stream,
 * writing url and then content and reading them back in that order.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

class AnimatedStickerContent(val url: String, val content: ByteArray) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeString(url)
        s.writeByteArray(content)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AnimatedStickerContent> = object : Serializer.Creator<AnimatedStickerContent> {
            override fun createFromSerializer(s: Serializer): AnimatedStickerContent {
                // Both reads use !!, so a null string or a null byte array in the stream throws.
                return AnimatedStickerContent(s.readString()!!, s.readByteArray()!!)
            }

            override fun newArray(size: Int): Array<AnimatedStickerContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
