/*
 * Carries a place sticker: a place id, a style string, and optionally the parsed GeoPlace, a text
 * and an index, plus the base clickable points and bounds. The Serializer constructor mirrors
 * serializeTo field by field. fromJson fills only the id, place id, style, place, points and
 * bounds, and leaves text and index null.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.geo.GeoPlace
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject
import kotlin.ranges.LongRange

class ClickableGeo(
    id: Int = 0,
    points: List<WebClickablePoint>,
    bounds: LongRange? = null,
    val placeId: Int,
    val style: String,
    val place: GeoPlace? = null,
    val text: String? = null,
    val index: Int? = null
) : ClickableSticker(id, points, bounds) {

    /**
     * A null style in the stream becomes an empty string, which matches the non-null style
     * property.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        points = s.readArrayList(WebClickablePoint::class.java.classLoader) ?: ArrayList(),
        bounds = s.readBounds(),
        placeId = s.readInt(),
        style = s.readString() ?: "",
        place = s.readParcelable(GeoPlace::class.java.classLoader),
        text = s.readString(),
        index = s.readNullableInt()
    )

    val stickerType: WebStickerType get() = WebStickerType.GEO

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeList(points)
        s.writeBounds(bounds)
        s.writeInt(placeId)
        s.writeString(style)
        s.writeParcelable(place)
        s.writeString(text)
        s.writeNullableInt(index)
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ClickableGeo> {
            override fun newArray(size: Int): Array<ClickableGeo?> = arrayOfNulls(size)
            override fun createFromSerializer(s: Serializer): ClickableGeo = ClickableGeo(s)
        }

        /**
         * getInt throws JSONException if place_id is missing or not numeric. A missing style gives
         * an empty string from optString.
         */
        fun fromJson(json: JSONObject): ClickableGeo = ClickableGeo(
            id = parseId(json),
            placeId = json.getInt("place_id"),
            style = json.optString("style"),
            place = parsePlace(json),
            points = parsePoints(json),
            bounds = parseBounds(json)
        )

        /**
         * Returns null when place_info is absent or is not an object; otherwise returns a GeoPlace
         * built from that object.
         */
        fun parsePlace(json: JSONObject) = json.optJSONObject("place_info")?.let { GeoPlace(it) }
    }
}
