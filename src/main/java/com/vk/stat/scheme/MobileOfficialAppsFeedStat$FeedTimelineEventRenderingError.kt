/*
 * Carries an optional text describing a feed timeline rendering failure. Reflective Gson skips the
 * @Transient description and writes descriptionFilter under "description" instead, after init has
 * passed the value through a MaxLengthValidator(256). PersistenceSerializer stores and restores
 * the raw description, and deserializing goes back through the constructor, so the filter is
 * filled again.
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

data class `MobileOfficialAppsFeedStat$FeedTimelineEventRenderingError`(
    // Serialized as "description" through the length-limited descriptionFilter
    @Transient
    val description: String? = null
) {
    @SerializedName("description")
    private val descriptionFilter = FilteredString(listOf(MaxLengthValidator(256)))

    init {
        // This runs after descriptionFilter is initialized, because Kotlin executes initializers
        // in declaration order. copy() reruns it as well, since copy calls the constructor.
        descriptionFilter.trySetValue(description)
    }

    override fun toString(): String = "FeedTimelineEventRenderingError(description=$description)"

    class PersistenceSerializer :
        JsonSerializer<`MobileOfficialAppsFeedStat$FeedTimelineEventRenderingError`>,
        JsonDeserializer<`MobileOfficialAppsFeedStat$FeedTimelineEventRenderingError`> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ) = (json as JsonObject).run {
            `MobileOfficialAppsFeedStat$FeedTimelineEventRenderingError`(
                description = getStringOrNull("description")
            )
        }

        override fun serialize(
            src: `MobileOfficialAppsFeedStat$FeedTimelineEventRenderingError`,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ) = JsonObject().apply {
            // When description is null, addProperty writes JSON null under the key rather than
            // leaving the key out.
            addProperty("description", src.description)
        }
    }
}
