package com.vk.dto.stickers.images

import com.vk.core.serialize.Serializer

class ImageFormat(
    val format: FormatType = FormatType.PNG,
    val modifier: String = ""
) : Serializer.StreamParcelableAdapter() {

    /**
     * The read order must match writeToParcel. A missing or unrecognised enum falls back to PNG.
     */
    constructor(serializer: Serializer) : this(
        serializer.readEnum<FormatType>() ?: FormatType.PNG,
        serializer.readString()
    )

    /**
     * The write order must stay in step with the serializer constructor.
     */
    override fun serializeTo(s: Serializer) {
        s.apply {
            writeEnum(format)
            writeString(modifier)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageFormat) return false

        if (format != other.format) return false
        if (modifier != other.modifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = format.hashCode()
        result = 31 * result + modifier.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageFormat(format=$format, modifier=$modifier)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ImageFormat> = object : Serializer.Creator<ImageFormat> {
            override fun createFromSerializer(serializer: Serializer) = ImageFormat(serializer)
            override fun newArray(size: Int): Array<ImageFormat?> = arrayOfNulls(size)
        }
    }
}
