/*
 * A story sticker for a situational theme. It adds the theme's id and link to ClickableSticker's
 * id, points and bounds. It passes through the Serializer by its Serializer constructor and
 * serializeTo, which must keep one field order.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import kotlin.ranges.LongRange

/**
 * A situational theme sticker: the theme's id and the link it opens.
 */
class ClickableSituationalTheme(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    @JvmField val themeId: Int?,
    @JvmField val themeUrl: String?
) : ClickableSticker(id, points, bounds) {

    /** Reads in the order serializeTo writes. */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(),
        s.readNullableInt(),
        s.readString()
    )

    /**
     * The same for every instance and never written to the stream, so reading needs no field for
     * it.
     */
    @JvmField
    val stickerType = WebStickerType.SITUATIONAL_THEME

    /**
     * Writes id, points, bounds, then themeId as a nullable int (null is kept) and themeUrl. The
     * Serializer constructor reads them back in this order.
     */
    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeNullableInt(themeId)
            writeString(themeUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableSituationalTheme> = object : Serializer.Creator<ClickableSituationalTheme> {
            override fun createFromSerializer(s: Serializer): ClickableSituationalTheme = ClickableSituationalTheme(s)

            override fun newArray(size: Int): Array<ClickableSituationalTheme?> = arrayOfNulls(size)
        }
    }
}
