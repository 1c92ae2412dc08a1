package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebClickablePoint
import org.json.JSONObject

abstract class ClickableSticker(
    val id: Int,
    val clickableArea: List<WebClickablePoint>,
    val timeRange: LongRange?
) : Serializer.StreamParcelableAdapter() {

    companion object {
        /**
         * A missing clickable_area gives an empty list, but a non-object element throws
         * JSONException.
         */
        fun parseClickableArea(json: JSONObject): List<WebClickablePoint> {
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
         * Inclusive range from start_time to start_time + duration, for example 1000 and 500 give
         * 1000..1500. If either key is absent, the result is null.
         */
        fun parseTimeRange(json: JSONObject): LongRange? {
            return if (json.has("start_time") && json.has("duration")) {
                LongRange(
                    json.getLong("start_time"),
                    json.getLong("start_time") + json.getLong("duration")
                )
            } else {
                null
            }
        }

        /**
         * Throws JSONException when id is missing.
         */
        fun parseId(json: JSONObject): Int {
            return json.getInt("id")
        }
    }
}
