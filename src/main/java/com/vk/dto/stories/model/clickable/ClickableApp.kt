/*
 * Holds a story sticker that points at an app: clickable points, optional bounds, an optional
 * WebActionApp, the ApiApplication and a new-interactions flag. The Serializer constructor reads
 * the fields in exactly the order serializeTo writes them, and CREATOR goes through that
 * constructor. fromJson builds the sticker from JSON using the base-class parse helpers.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.common.data.ApiApplication
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import com.vk.superapp.api.dto.story.actions.WebActionApp
import org.json.JSONObject
import kotlin.ranges.LongRange

class ClickableApp(
    id: Int = -1,
    points: List<WebClickablePoint>,
    bounds: LongRange? = null,
    val action: WebActionApp? = null,
    val application: ApiApplication? = null,
    var hasNewInteractions: Boolean = false,
) : ClickableSticker(id, points, bounds) {

    /**
     * A null point list from the stream becomes an empty list, so points is never null after
     * reading.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        points = s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader).orEmpty(),
        bounds = s.readBounds(),
        action = s.readStreamParcelable(WebActionApp::class.java.classLoader),
        application = s.readStreamParcelable(ApiApplication::class.java.classLoader),
        hasNewInteractions = s.readBoolean()
    )

    val stickerType: WebStickerType get() = WebStickerType.APP

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeList(points)
        s.writeBounds(bounds)
        s.writeStreamParcelable(action)
        s.writeStreamParcelable(application)
        s.writeBoolean(hasNewInteractions)
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ClickableApp> {
            override fun newArray(size: Int): Array<ClickableApp?> = arrayOfNulls(size)
            override fun createFromSerializer(s: Serializer): ClickableApp = ClickableApp(s)
        }

        /**
         * getJSONObject throws JSONException when the app key is absent, and nothing here catches
         * it. A missing has_new_interactions reads as false through optBoolean.
         */
        fun fromJson(json: JSONObject): ClickableApp = ClickableApp(
            id = parseId(json),
            application = ApiApplication.fromJson(json.getJSONObject("app")),
            hasNewInteractions = json.optBoolean("has_new_interactions"),
            points = parsePoints(json),
            bounds = parseBounds(json)
        )
    }
}
