/*
 * Records a count together with a required track code for a click item, and converts both to and
 * from JSON. count carries SerializedName and is emitted directly by reflective Gson, while
 * trackCode goes out through a filtered copy with a 256-length validator. PersistenceSerializer
 * writes both raw values and rebuilds the instance using the non-null getInt and getString
 * readers.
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
import statutils.getInt
import statutils.getString

/**
 * @param count count
 * @param trackCode track code
 */
data class TypeRevealObsceneWords(
        @SerializedName("count")
        val count: Int,
        @Transient
        val trackCode: String
) : TypeClickItem {
    /**
     * Only the track code passes through a validator. count is not range-checked anywhere in this
     * class.
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(trackCode) }

    internal class PersistenceSerializer : JsonSerializer<TypeRevealObsceneWords>, JsonDeserializer<TypeRevealObsceneWords> {
        override fun serialize(src: TypeRevealObsceneWords, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // count is written as a JSON number, so a count of 3 appears as 3.
            json.addProperty("count", src.count)
            json.addProperty("track_code", src.trackCode)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeRevealObsceneWords {
            // A JSON element that is not an object fails this cast before either key is read.
            val j = json as JsonObject
            return TypeRevealObsceneWords(
                    count = j.getInt("count"),
                    trackCode = j.getString("track_code")
            )
        }
    }
}
