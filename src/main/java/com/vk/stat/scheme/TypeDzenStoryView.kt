/*
 * Wraps a single track code as a view marker and gives it two JSON forms. Gson's reflective output
 * skips the @Transient constructor value and writes the filtered field, which is limited by a
 * 256-length validator. PersistenceSerializer writes and reads the raw value under the same
 * "track_code" key, going through the constructor so init fills the filtered field each time.
 * Equality and hashing depend on the raw value alone.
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
 * @param trackCode track_code
 */
class TypeDzenStoryView(
    /**
     * track_code
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeView.Marker {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeDzenStoryView>,
        JsonDeserializer<TypeDzenStoryView> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeDzenStoryView {
            // The cast throws ClassCastException when the element is an array, a primitive or JSON
            // null rather than an object.
            return TypeDzenStoryView((json as JsonObject).getString("track_code"))
        }

        override fun serialize(
            src: TypeDzenStoryView,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // This writes the raw constructor value, not the filtered field that reflective Gson
            // output uses.
            val json = JsonObject()
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeDzenStoryView) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        return trackCode.hashCode()
    }

    override fun toString(): String {
        return "TypeDzenStoryView(trackCode=$trackCode)"
    }
}
