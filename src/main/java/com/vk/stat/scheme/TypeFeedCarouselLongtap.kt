/*
 * Represents a long-tap click on a feed carousel, carrying its track code. Gson's reflective path
 * leaves out the @Transient constructor value and emits the validated field declared below, while
 * PersistenceSerializer stores and restores the raw value under the same key. Deserializing goes
 * through the constructor, so init fills the filtered field again. equals, hashCode and toString
 * look only at the raw code, so two instances with equal codes count as equal.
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
class TypeFeedCarouselLongtap(
    /**
     * track_code каруселей
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeClick.Click {
    /**
     * Reflected output uses this field, so "track_code" appears there with MaxLengthValidator(256)
     * applied, never as the raw constructor argument.
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * This has to stay after the field declaration because Kotlin initializes members in source
     * order.
     */
    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedCarouselLongtap>,
        JsonDeserializer<TypeFeedCarouselLongtap> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedCarouselLongtap {
            return TypeFeedCarouselLongtap((json as JsonObject).getString("track_code"))
        }

        override fun serialize(
            src: TypeFeedCarouselLongtap,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // This skips the filtered field and writes src.trackCode directly, so the persisted
            // text is the constructor argument as given.
            val json = JsonObject()
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    /**
     * The filtered field is not compared; two instances match exactly when their raw codes match,
     * which keeps this consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedCarouselLongtap) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        return trackCode.hashCode()
    }

    override fun toString(): String {
        return "TypeFeedCarouselLongtap(trackCode=$trackCode)"
    }
}
