/*
 * Holds an optional track code for a click item and converts it to and from Gson JSON under the
 * key track_code. The constructor value is transient, so reflective Gson output takes track_code
 * from a filtered copy built with a 256-length validator. The nested PersistenceSerializer reads
 * and writes the raw constructor value directly.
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
import statutils.getStringOrNull

/**
 * @param trackCode track code
 */
data class TypeFeedMediaDiscoverItem(
        @Transient
        val trackCode: String? = null
) : TypeClickItem {
    /**
     * This is a body property, so data-class equals, hashCode and toString ignore it. It is
     * rebuilt from trackCode on each construction, including copy().
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(trackCode) }

    internal class PersistenceSerializer : JsonSerializer<TypeFeedMediaDiscoverItem>, JsonDeserializer<TypeFeedMediaDiscoverItem> {
        override fun serialize(src: TypeFeedMediaDiscoverItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // A null trackCode is stored as a JSON null member, because addProperty turns a null
            // string into JsonNull.
            json.addProperty("track_code", src.trackCode)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeFeedMediaDiscoverItem {
            // A JSON element that is not an object throws ClassCastException here.
            val j = json as JsonObject
            return TypeFeedMediaDiscoverItem(
                    trackCode = j.getStringOrNull("track_code")
            )
        }
    }
}
