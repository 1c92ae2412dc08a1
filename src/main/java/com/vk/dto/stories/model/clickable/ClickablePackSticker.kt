/*
 * Describes a story sticker taken from a sticker pack: the shared id, points and bounds plus the
 * sticker id, its pack id and an optional character id. parse builds it from JSON and lets
 * JSONException escape rather than returning null. CREATOR rebuilds it from a stream that
 * serializeTo writes as id, points, bounds, two ints and a string.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

class ClickablePackSticker(
    id: Int, points: List<WebClickablePoint>, bounds: LongRange?,
    @JvmField val stickerId: Int, @JvmField val stickerPackId: Int,
    @JvmField val characterId: String?
) : ClickableSticker(id, points, bounds) {
    /**
     * The two readInt calls read stickerId and then stickerPackId, matching the write order;
     * swapping either side would silently exchange the two values.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(),
        s.readInt(), s.readInt(), s.readString()
    )

    @JvmField
    val stickerType = WebStickerType.STICKER

    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeInt(stickerId)
            writeInt(stickerPackId)
            writeString(characterId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickablePackSticker> = object : Serializer.Creator<ClickablePackSticker> {
            override fun createFromSerializer(s: Serializer): ClickablePackSticker = ClickablePackSticker(s)

            override fun newArray(size: Int): Array<ClickablePackSticker?> = arrayOfNulls(size)
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject): ClickablePackSticker {
            val id: Int = parseId(json)
            val points = parsePoints(json)
            val bounds = parseBounds(json)
            // getInt throws JSONException when "sticker_id" or "sticker_pack_id" is missing, so
            // both keys are required.
            val stickerId = json.getInt("sticker_id")
            val stickerPackId = json.getInt("sticker_pack_id")
            // characterId is null only when there is no "prirozo" object.
            val prirozo: JSONObject? = json.optJSONObject("prirozo")
            // When "prirozo" exists but lacks "character_id", optString returns an empty string,
            // not null.
            return ClickablePackSticker(
                id,
                points,
                bounds,
                stickerId,
                stickerPackId,
                prirozo?.optString("character_id")
            )
        }
    }
}
