/*
 * Holds one track code as a view marker for statistics events and defines both of its JSON forms.
 * The constructor value is @Transient, so Gson's reflective path skips it and instead writes the
 * private FilteredString field under "track_code"; that field is built with a 256-length validator
 * and receives the value in init. PersistenceSerializer takes the other path: it writes the raw
 * trackCode and rebuilds the object through the constructor, so the filtered field is filled again
 * on load. Equality, hash and text form use only the raw value.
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
 * @param trackCode track_code из дзен-стори
 */
class TypeDzenStoryItemView(
    /**
     * track_code из дзен-стори
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeView.Marker {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block has to stay
     * below the filtered field's declaration or the field would not yet be initialized here.
     */
    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeDzenStoryItemView>,
        JsonDeserializer<TypeDzenStoryItemView> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeDzenStoryItemView {
            return TypeDzenStoryItemView((json as JsonObject).getString("track_code"))
        }

        override fun serialize(
            src: TypeDzenStoryItemView,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeDzenStoryItemView) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        return trackCode.hashCode()
    }

    override fun toString(): String {
        return "TypeDzenStoryItemView(trackCode=$trackCode)"
    }
}
