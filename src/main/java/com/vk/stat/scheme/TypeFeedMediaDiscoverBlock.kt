/*
 * Represents a click on a feed media discover block, with an optional track code that defaults to
 * null. Gson's reflective path writes only the private filtered copy, limited by a 256-length
 * validator, because the constructor value is @Transient. PersistenceSerializer writes the raw
 * value and reads it with the nullable lookup, calling the constructor so init fills the filtered
 * copy again. Equality and hashing are based on the raw code, and null is a valid value for it.
 */
package com.vk.stat.scheme

import app.stat.event.MaxLengthValidator
import statutils.getStringOrNull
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
class TypeFeedMediaDiscoverBlock(
    /**
     * track_code
     */
    @Transient
    val trackCode: String? = null
) : SchemeStat.TypeClick.Click {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * This must stay below the field declaration because initializers run in source order; init
     * also passes on a null code.
     */
    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedMediaDiscoverBlock>,
        JsonDeserializer<TypeFeedMediaDiscoverBlock> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedMediaDiscoverBlock {
            // The cast still requires a JSON object even when the key itself may be absent.
            return TypeFeedMediaDiscoverBlock((json as JsonObject).getStringOrNull("track_code"))
        }

        override fun serialize(
            src: TypeFeedMediaDiscoverBlock,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            // A null code is written as JsonNull by addProperty, so the key is always present in
            // the output.
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedMediaDiscoverBlock) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code hashes to 0, so every instance built with the default argument lands in the
        // same bucket and compares equal.
        return trackCode?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TypeFeedMediaDiscoverBlock(trackCode=$trackCode)"
    }
}
