package com.vk.dto.common.im

import com.vk.core.serialize.Serializer

/**
 * One size of an image: its width and height in pixels and its url.
 */
data class Image(
    val width: Int,
    val height: Int,
    val url: String,
    val isLocal: Boolean = false,
) : Serializer.StreamParcelableAdapter() {

    /** An image at [url] whose size is not known. */
    constructor(url: String) : this(0, 0, url, false)

    override fun serializeTo(s: Serializer) {
        s.writeInt(width)
        s.writeInt(height)
        s.writeString(url)
        s.writeBoolean(isLocal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<Image> {
            override fun createFromSerializer(s: Serializer): Image =
                Image(s.readInt(), s.readInt(), s.readString().orEmpty(), s.readBoolean())

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
