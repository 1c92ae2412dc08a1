/*
 * Stores a hashtag sticker with its hashtag text and style string on top of the base clickable
 * points and bounds. serializeTo writes id, points, bounds, hashtag and style in that order, and
 * the Serializer constructor reads them back by position.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.extensions.optStringOrDefault
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject
import kotlin.ranges.LongRange

class ClickableHashtag(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    val hashtag: String,
    val style: String
) : ClickableSticker(id, points, bounds) {

    /**
     * Both strings fall back to empty on null. Because they are read by position, the hashtag read
     * must stay before the style read, matching the write order below.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader).orEmpty(),
        s.readBounds(),
        s.readString() ?: "",
        s.readString() ?: ""
    )

    val stickerType: WebStickerType get() = WebStickerType.HASHTAG

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeList(points)
        s.writeBounds(bounds)
        s.writeString(hashtag)
        s.writeString(style)
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ClickableHashtag> {
            override fun newArray(size: Int): Array<ClickableHashtag?> = arrayOfNulls(size)
            override fun createFromSerializer(s: Serializer): ClickableHashtag = ClickableHashtag(s)
        }

        /**
         * The id is passed by position and the other arguments by name. A missing style gives an
         * empty string from optString.
         */
        fun fromJson(json: JSONObject): ClickableHashtag = ClickableHashtag(
            parseId(json),
            hashtag = json.optStringOrDefault("hashtag", ""),
            style = json.optString("style"),
            points = parsePoints(json),
            bounds = parseBounds(json)
        )
    }
}
