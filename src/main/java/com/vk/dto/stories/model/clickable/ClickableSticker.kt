/*
 * Base type for tappable story stickers, holding an id, a list of points and an optional time
 * range. Its JSON helpers are called by subclasses such as ClickableReply.fromJson. The
 * writeBounds and readBounds extensions carry the range through a Serializer and must stay
 * symmetric.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebClickablePoint
import org.json.JSONObject

abstract class ClickableSticker(
    val id: Int,
    val points: List<WebClickablePoint>,
    val bounds: LongRange?
) : Serializer.StreamParcelableAdapter() {

    companion object {
        fun parsePoints(json: JSONObject): List<WebClickablePoint> {
            val area = json.optJSONArray("clickable_area")?.let {
                ArrayList<WebClickablePoint>(it.length()).apply {
                    repeat(it.length()) { index ->
                        val point = WebClickablePoint.parse(it.getJSONObject(index))
                        add(point)
                    }
                }
            }

            //не обязательное поле
            return area ?: emptyList()
        }

        /**
         * Builds an inclusive range from start_time to start_time plus duration. For example, 1000
         * and 500 give 1000..1500. Returns null if either key is absent.
         */
        fun parseBounds(json: JSONObject): LongRange? {
            return if (json.has("start_time") && json.has("duration")) {
                LongRange(
                    json.getLong("start_time"),
                    json.getLong("start_time") + json.getLong("duration")
                )
            } else {
                null
            }
        }

        fun parseId(json: JSONObject): Int {
            return json.getInt("id")
        }
    }
}

/**
 * Writes a presence flag, then the first and last value of the range, for readBounds.
 */
fun Serializer.writeBounds(bounds: LongRange?) {
    writeBoolean(bounds != null)
    if (bounds != null) {
        writeLong(bounds.first)
        writeLong(bounds.last)
    }
}

/**
 * Arguments are evaluated left to right, so the first long read becomes first and the second
 * becomes last, matching writeBounds.
 */
fun Serializer.readBounds(): LongRange? = if (readBoolean()) LongRange(readLong(), readLong()) else null
