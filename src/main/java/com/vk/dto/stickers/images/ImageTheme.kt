package com.vk.dto.stickers.images

import com.vk.core.serialize.Serializer

class ImageTheme(
    val theme: ThemeType = ThemeType.LIGHT,
    val modifier: String = ""
) : Serializer.StreamParcelableAdapter() {

    /**
     * The read order must match writeToParcel. A missing or unrecognised enum falls back to LIGHT.
     */
    constructor(serializer: Serializer) : this(
        serializer.readEnum<ThemeType>() ?: ThemeType.LIGHT,
        serializer.readString()
    )

    /**
     * The write order must stay in step with the serializer constructor.
     */
    override fun serializeTo(s: Serializer) {
        s.apply {
            writeEnum(theme)
            writeString(modifier)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageTheme) return false

        if (theme != other.theme) return false
        if (modifier != other.modifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + modifier.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageTheme(theme=$theme, modifier=$modifier)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ImageTheme> = object : Serializer.Creator<ImageTheme> {
            override fun createFromSerializer(serializer: Serializer) = ImageTheme(serializer)
            override fun newArray(size: Int): Array<ImageTheme?> = arrayOfNulls(size)
        }
    }
}
