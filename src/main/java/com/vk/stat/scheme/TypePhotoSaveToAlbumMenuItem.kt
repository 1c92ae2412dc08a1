/*
 * Holds an optional track code for a click item. Gson's reflective output writes it as track_code
 * from a filtered copy limited by a 256-length validator. The nested PersistenceSerializer instead
 * copies the unfiltered constructor value into a JsonObject and back, so a reloaded instance is
 * filtered again when it is constructed.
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
data class TypePhotoSaveToAlbumMenuItem(
        @Transient
        val trackCode: String? = null
) : TypeClickItem {
    /**
     * Data-class equals, hashCode and toString see only trackCode, never this filtered field.
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(trackCode) }

    internal class PersistenceSerializer : JsonSerializer<TypePhotoSaveToAlbumMenuItem>, JsonDeserializer<TypePhotoSaveToAlbumMenuItem> {
        override fun serialize(src: TypePhotoSaveToAlbumMenuItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // When trackCode is null, the object gets a JsonNull member under track_code.
            json.addProperty("track_code", src.trackCode)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypePhotoSaveToAlbumMenuItem {
            // getStringOrNull is used here because the parameter is nullable with a null default.
            val j = json as JsonObject
            return TypePhotoSaveToAlbumMenuItem(
                    trackCode = j.getStringOrNull("track_code")
            )
        }
    }
}
