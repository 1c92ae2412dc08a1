package com.vk.dto.common

import com.vk.core.serialize.Serializer

/**
 * Preview frames of a video laid out in sprite sheets: [links] to the sheets, each with
 * [columnCount] x [rowCount] frames of [frameWidth] x [frameHeight] pixels; [totalCount] frames
 * in all, one every [frequency] seconds (0: spread over the whole video).
 */
data class TimelineThumbs(
    val frameWidth: Int,
    val frameHeight: Int,
    val columnCount: Int,
    val rowCount: Int,
    val totalCount: Int,
    val frequency: Int,
    val links: List<String>,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(frameWidth)
        s.writeInt(frameHeight)
        s.writeInt(columnCount)
        s.writeInt(rowCount)
        s.writeInt(totalCount)
        s.writeInt(frequency)
        s.writeStringList(links)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<TimelineThumbs> {
            override fun createFromSerializer(s: Serializer): TimelineThumbs = TimelineThumbs(
                s.readInt(), s.readInt(), s.readInt(), s.readInt(), s.readInt(), s.readInt(),
                s.readStringList().orEmpty(),
            )

            override fun newArray(size: Int): Array<TimelineThumbs?> = arrayOfNulls(size)
        }
    }
}
