/*
 * Models an optional description of a feed timeline response that failed validation. Code reads
 * the @Transient description directly, while reflective Gson sees only descriptionFilter, which
 * init loads through a MaxLengthValidator(256) under the key "description". PersistenceSerializer
 * keeps the unfiltered constructor value and restores it through the constructor, so init runs
 * again on every read.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.stat.event.MaxLengthValidator
import statutils.getStringOrNull
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class `MobileOfficialAppsFeedStat$FeedTimelineEventResponseValidationError`(
    // Serialized as "description" through the length-limited descriptionFilter
    @Transient
    val description: String? = null
) {
    /**
     * This field is declared in the body rather than the constructor, so the generated equals,
     * hashCode and copy ignore it. Two instances with the same description compare equal.
     */
    @SerializedName("description")
    private val descriptionFilter = FilteredString(listOf(MaxLengthValidator(256)))

    init {
        descriptionFilter.trySetValue(description)
    }

    /**
     * The override prints the short event name instead of the backquoted class name, and it leaves
     * the filter field out.
     */
    override fun toString(): String = "FeedTimelineEventResponseValidationError(description=$description)"

    class PersistenceSerializer :
        JsonSerializer<`MobileOfficialAppsFeedStat$FeedTimelineEventResponseValidationError`>,
        JsonDeserializer<`MobileOfficialAppsFeedStat$FeedTimelineEventResponseValidationError`> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ) = (json as JsonObject).run {
            `MobileOfficialAppsFeedStat$FeedTimelineEventResponseValidationError`(
                description = getStringOrNull("description")
            )
        }

        override fun serialize(
            src: `MobileOfficialAppsFeedStat$FeedTimelineEventResponseValidationError`,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ) = JsonObject().apply {
            addProperty("description", src.description)
        }
    }
}
