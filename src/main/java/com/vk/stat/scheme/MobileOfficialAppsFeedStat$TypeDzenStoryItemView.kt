/*
 * Carries a view event for a single Dzen story item with a required track code, typed as
 * ViewEventParams. Gson reflection ignores the @Transient trackCode and writes trackCodeFilter as
 * "track_code" after init passes the value with a MaxLengthValidator(256). PersistenceSerializer
 * saves the raw value and restores it through the constructor.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.stat.scheme.SchemeStat.TypeView.ViewEventParams
import app.stat.event.MaxLengthValidator
import statutils.getString
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class `MobileOfficialAppsFeedStat$TypeDzenStoryItemView`(
    // Serialized as "track_code" through the length-limited trackCodeFilter
    @Transient
    val trackCode: String
) : ViewEventParams {

    class PersistenceSerializer : JsonSerializer<`MobileOfficialAppsFeedStat$TypeDzenStoryItemView`>,
        JsonDeserializer<`MobileOfficialAppsFeedStat$TypeDzenStoryItemView`> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ) = (json as JsonObject).run {
            `MobileOfficialAppsFeedStat$TypeDzenStoryItemView`(
                trackCode = getString("track_code")
            )
        }

        /**
         * The raw trackCode is written here, not the filter's value, so stored JSON keeps the full
         * string, and rebuilding reruns init.
         */
        override fun serialize(
            src: `MobileOfficialAppsFeedStat$TypeDzenStoryItemView`,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ) = JsonObject().apply {
            addProperty("track_code", src.trackCode)
        }
    }

    @SerializedName("track_code")
    private val trackCodeFilter = FilteredString(listOf(MaxLengthValidator(256)))

    init {
        // Kotlin runs body initializers in order, so this block must stay after trackCodeFilter
        // for the field to be set.
        trackCodeFilter.trySetValue(trackCode)
    }

    override fun toString(): String = "TypeDzenStoryItemView(trackCode=$trackCode)"
}
