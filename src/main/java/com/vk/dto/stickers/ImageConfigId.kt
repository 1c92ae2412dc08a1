package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

/**
 * Which images config a sticker's images follow, and in which version of it.
 */
data class ImageConfigId(
    val id: Int,
    val version: Int,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeInt(version)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ImageConfigId> {
            override fun createFromSerializer(s: Serializer): ImageConfigId = ImageConfigId(s.readInt(), s.readInt())

            override fun newArray(size: Int): Array<ImageConfigId?> = arrayOfNulls(size)
        }
    }
}
