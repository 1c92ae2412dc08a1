package com.vk.dto.music

import com.vk.core.serialize.Serializer

/**
 * A playlist's place in a chart and the icon that shows how it moved.
 */
data class ChartInfo(
    val position: Int,
    val icon: ChartIconCode
) : Serializer.StreamParcelableAdapter() {

    /**
     * Reads in the order serializeTo writes; an unknown icon code reads as NONE.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readEnum<ChartIconCode>() ?: ChartIconCode.NONE
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(position)
        s.writeEnum(icon)
    }

    enum class ChartIconCode {
        MOVED_DOWN,
        MOVED_UP,
        NEW_RELEASE,
        NO_CHANGES,
        NONE
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ChartInfo> {
            override fun createFromSerializer(s: Serializer): ChartInfo = ChartInfo(s)

            override fun newArray(size: Int): Array<ChartInfo?> = arrayOfNulls(size)
        }
    }
}
