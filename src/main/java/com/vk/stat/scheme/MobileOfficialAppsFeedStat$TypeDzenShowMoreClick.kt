/*
 * Records a click on a Dzen "show more" control with a required count and track code, typed as a
 * ClickItem. Only trackCode is filtered: it is @Transient, and trackCodeFilter, loaded in init
 * with a MaxLengthValidator(256), is what reflective Gson emits as "track_code".
 * PersistenceSerializer stores both raw constructor values and reconstructs the object through the
 * constructor.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.stat.scheme.SchemeStat.TypeClick.ClickItem
import app.stat.event.MaxLengthValidator
import statutils.getInt
import statutils.getString
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class `MobileOfficialAppsFeedStat$TypeDzenShowMoreClick`(
    @SerializedName("count")
    val count: Int,
    // Serialized as "track_code" through the length-limited trackCodeFilter
    @Transient
    val trackCode: String
) : ClickItem {

    class PersistenceSerializer : JsonSerializer<`MobileOfficialAppsFeedStat$TypeDzenShowMoreClick`>,
        JsonDeserializer<`MobileOfficialAppsFeedStat$TypeDzenShowMoreClick`> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ) = (json as JsonObject).run {
            `MobileOfficialAppsFeedStat$TypeDzenShowMoreClick`(
                count = getInt("count"),
                trackCode = getString("track_code")
            )
        }

        override fun serialize(
            src: `MobileOfficialAppsFeedStat$TypeDzenShowMoreClick`,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ) = JsonObject().apply {
            // count goes to addProperty(String, Number) as a JSON number. Unlike track_code, it
            // passes through no validator on either path.
            addProperty("count", src.count)
            addProperty("track_code", src.trackCode)
        }
    }

    @SerializedName("track_code")
    private val trackCodeFilter = FilteredString(listOf(MaxLengthValidator(256)))

    init {
        // This must follow trackCodeFilter's declaration, because Kotlin initializes the body top
        // to bottom and the filter would otherwise be unassigned here.
        trackCodeFilter.trySetValue(trackCode)
    }

    override fun toString(): String = "TypeDzenShowMoreClick(count=$count, trackCode=$trackCode)"
}
