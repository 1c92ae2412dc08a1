package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer

/**
 * The clickable stickers of a story or clip, with the size of the original media their clickable
 * areas are measured in.
 */
class ClickableStickers(
    @JvmField val originalHeight: Int,
    @JvmField val originalWidth: Int,
    @JvmField val stickers: List<ClickableSticker>
) : Serializer.StreamParcelableAdapter() {

    /** Reads in the order serializeTo writes: height, width, stickers. */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readInt(),
        s.readArrayList<ClickableSticker>(ClickableSticker::class.java.classLoader).orEmpty()
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(originalHeight)
        s.writeInt(originalWidth)
        s.writeList(stickers)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableStickers> = object : Serializer.Creator<ClickableStickers> {
            override fun createFromSerializer(s: Serializer): ClickableStickers = ClickableStickers(s)

            override fun newArray(size: Int): Array<ClickableStickers?> = arrayOfNulls(size)
        }
    }
}
