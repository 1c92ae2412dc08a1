/*
 * Marks a view of a carousel onboarding, carrying a single track code. Two JSON shapes exist:
 * Gson's reflective path writes the private filtered field, limited by a 256-length validator,
 * since the constructor value is @Transient; PersistenceSerializer writes the raw value instead.
 * Its deserializer calls the constructor, so init refills the filtered field on every load.
 * Comparison and hashing use only the raw code.
 */
package com.vk.stat.scheme

import app.stat.event.MaxLengthValidator
import statutils.getString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * @param trackCode track_code каруселей
 */
class TypeFeedCarouselOnboardingView(
    /**
     * track_code каруселей
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeView.Marker {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * This block must follow the field it writes to, because Kotlin runs members in declaration
     * order.
     */
    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedCarouselOnboardingView>,
        JsonDeserializer<TypeFeedCarouselOnboardingView> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedCarouselOnboardingView {
            return TypeFeedCarouselOnboardingView((json as JsonObject).getString("track_code"))
        }

        override fun serialize(
            src: TypeFeedCarouselOnboardingView,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // The output holds the raw code, not the filtered copy, and deserialize reads the same
            // key back.
            val json = JsonObject()
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedCarouselOnboardingView) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    /**
     * This matches equals, which also compares only trackCode.
     */
    override fun hashCode(): Int {
        return trackCode.hashCode()
    }

    override fun toString(): String {
        return "TypeFeedCarouselOnboardingView(trackCode=$trackCode)"
    }
}
