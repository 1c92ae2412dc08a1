/*
 * Wraps a required track code for a click item and maps it to the JSON key track_code. Reflective
 * Gson output takes the value from the filtered copy with a 256-length validator, because the
 * constructor property is transient. PersistenceSerializer writes and reads the raw string, and
 * deserialize reads it with getString, which matches the non-null parameter.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.stat.scheme.SchemeStat.TypeClick.TypeClickItem
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import app.stat.event.MaxLengthValidator
import statutils.getString

/**
 * @param trackCode track code
 */
data class TypeObsceneWord(
        @Transient
        val trackCode: String
) : TypeClickItem {
    /**
     * This body property is outside the data-class equality, and it is refilled from trackCode on
     * each construction or copy().
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(trackCode) }

    internal class PersistenceSerializer : JsonSerializer<TypeObsceneWord>, JsonDeserializer<TypeObsceneWord> {
        override fun serialize(src: TypeObsceneWord, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // The raw trackCode is written here, not the filtered value.
            json.addProperty("track_code", src.trackCode)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeObsceneWord {
            // Deserializing anything other than a JSON object throws ClassCastException at this
            // cast.
            val j = json as JsonObject
            return TypeObsceneWord(
                    trackCode = j.getString("track_code")
            )
        }
    }
}
