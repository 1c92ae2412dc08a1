/*
 * Holds an optional track code for a click item and maps it to the JSON key track_code. Reflective
 * Gson serialization skips the transient constructor value and emits the filtered copy, which
 * carries a 256-length validator. PersistenceSerializer round-trips the raw value, and each
 * constructed instance, including one made by deserialize, runs trySetValue again.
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
 * Поделиться фото в сообщении
 *
 * @param trackCode track code
 */
data class TypePhotoShareToMessageItem(
        @Transient
        val trackCode: String? = null
) : TypeClickItem {
    /**
     * This is a body property, so it is not part of data-class equality or copy() parameters. It
     * is derived from trackCode at construction.
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(trackCode) }

    internal class PersistenceSerializer : JsonSerializer<TypePhotoShareToMessageItem>, JsonDeserializer<TypePhotoShareToMessageItem> {
        override fun serialize(src: TypePhotoShareToMessageItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // A null trackCode becomes a JSON null member under track_code.
            json.addProperty("track_code", src.trackCode)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypePhotoShareToMessageItem {
            // This cast throws ClassCastException when the element is an array, primitive or
            // JsonNull.
            val j = json as JsonObject
            return TypePhotoShareToMessageItem(
                    trackCode = j.getStringOrNull("track_code")
            )
        }
    }
}
