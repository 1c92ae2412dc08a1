/*
 * Records a scroll through a carousel onboarding as a click whose only data is a track code. The
 * constructor value is @Transient, so reflective Gson output carries only the 256-length filtered
 * copy under "track_code". PersistenceSerializer writes the raw value and reads it back through
 * the constructor, so the filtered copy is rebuilt in init. Identity for equals, hashCode and
 * toString rests on the raw code alone.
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
 * Скролл онбординга с карусели
 * @param trackCode track_code каруселей
 */
class TypeFeedCarouselOnboardingScroll(
    /**
     * track_code каруселей
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeClick.Click {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * Declared after the field because initializers run top to bottom; the field must exist before
     * it receives the value.
     */
    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedCarouselOnboardingScroll>,
        JsonDeserializer<TypeFeedCarouselOnboardingScroll> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedCarouselOnboardingScroll {
            // A non-object element makes this cast fail with ClassCastException before any key is
            // read.
            return TypeFeedCarouselOnboardingScroll((json as JsonObject).getString("track_code"))
        }

        override fun serialize(
            src: TypeFeedCarouselOnboardingScroll,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    /**
     * Equal raw codes mean equal objects, matching hashCode's use of the same value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedCarouselOnboardingScroll) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        return trackCode.hashCode()
    }

    override fun toString(): String {
        return "TypeFeedCarouselOnboardingScroll(trackCode=$trackCode)"
    }
}
