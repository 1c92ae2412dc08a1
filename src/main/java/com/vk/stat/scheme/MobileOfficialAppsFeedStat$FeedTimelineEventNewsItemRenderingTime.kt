/*
 * Holds one timing record for a news item in the feed timeline: a FeedTimeRange, a type string and
 * an optional position. The type is kept twice: once as the @Transient constructor property that
 * code reads, and once as a FilteredString that reflective Gson writes under "type" after the
 * value passes a MaxLengthValidator(128). PersistenceSerializer is a separate storage path. It
 * writes and reads the constructor values directly and rebuilds objects through the constructor,
 * so init fills the filter again.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.stat.scheme.`MobileOfficialAppsFeedStat$FeedTimeRange` as FeedTimeRange
import app.stat.event.MaxLengthValidator
import app.model.StatGsonHolder
import statutils.getIntOrNull
import statutils.getString
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class `MobileOfficialAppsFeedStat$FeedTimelineEventNewsItemRenderingTime`(
    @SerializedName("feed_time_range")
    val feedTimeRange: FeedTimeRange,
    // Serialized as "type" through the length-limited typeFilter
    @Transient
    val type: String,
    @SerializedName("position")
    val position: Int?
) {
    @SerializedName("type")
    private val typeFilter = FilteredString(listOf(MaxLengthValidator(128)))

    /**
     * This must stay below typeFilter's declaration, because Kotlin runs property initializers and
     * init blocks in text order. Placed earlier, trySetValue would be called on a field that is
     * not yet assigned.
     */
    init {
        typeFilter.trySetValue(type)
    }

    override fun toString(): String =
        "FeedTimelineEventNewsItemRenderingTime(feedTimeRange=$feedTimeRange, type=$type, position=$position)"

    class PersistenceSerializer :
        JsonSerializer<`MobileOfficialAppsFeedStat$FeedTimelineEventNewsItemRenderingTime`>,
        JsonDeserializer<`MobileOfficialAppsFeedStat$FeedTimelineEventNewsItemRenderingTime`> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ) = (json as JsonObject).run {
            `MobileOfficialAppsFeedStat$FeedTimelineEventNewsItemRenderingTime`(
                feedTimeRange = StatGsonHolder.instance.getGson().fromJson(get("feed_time_range").asString, FeedTimeRange::class.java),
                type = getString("type"),
                position = getIntOrNull("position")
            )
        }

        override fun serialize(
            src: `MobileOfficialAppsFeedStat$FeedTimelineEventNewsItemRenderingTime`,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ) = JsonObject().apply {
            val gson = StatGsonHolder.instance.getGson()
            // gson.toJson returns a String, so addProperty stores the whole time range as one
            // escaped string value; deserialize relies on that shape.
            addProperty("feed_time_range", gson.toJson(src.feedTimeRange))
            addProperty("type", src.type)
            addProperty("position", src.position)
        }
    }
}
