package com.vk.dto.stickers.images

import com.vk.core.serialize.Serializer

/**
 * A width and height of -1 mark an unset size, which is what the searches return when they find
 * nothing.
 */
class ImageSize(
    val width: Int = -1,
    val height: Int = -1,
    val modifier: String = "",
    val formats: List<ImageFormat> = emptyList()
) : Serializer.StreamParcelableAdapter() {

    /**
     * For the default -1×-1 size this is 1, not negative, so it can still win an area comparison.
     */
    val area
        get() = width * height

    /**
     * The reads must follow the write order in writeToParcel: width, height, modifier, formats.
     */
    constructor(serializer: Serializer) : this(
        serializer.readInt(),
        serializer.readInt(),
        serializer.readString(),
        serializer.readList(ImageFormat.CREATOR)
    )

    override fun serializeTo(s: Serializer) {
        s.apply {
            writeInt(width)
            writeInt(height)
            writeString(modifier)
            writeList(formats)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSize) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (modifier != other.modifier) return false
        if (formats != other.formats) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + modifier.hashCode()
        result = 31 * result + formats.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageSize(width=$width, height=$height, modifier=$modifier, formats=$formats)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ImageSize> = object : Serializer.Creator<ImageSize> {
            override fun createFromSerializer(serializer: Serializer) = ImageSize(serializer)
            override fun newArray(size: Int): Array<ImageSize?> = arrayOfNulls(size)
        }
    }
}
