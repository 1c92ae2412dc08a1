/*
 * Describes a news feed item by an optional track code and an optional type, both defaulting to
 * null. Each has a @Transient raw property and a private filtered copy that reflective Gson output
 * writes. The track code is limited by a 256-length validator and the type by a 64-length one.
 * PersistenceSerializer writes the raw pair and reads it back with the nullable lookup, building
 * through the constructor so init refills both copies. Unlike the other scheme types here, this
 * one implements no interface.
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
 * Трэккод элемента новостной ленты
 * @param trackCode трэккод элемента ленты
 */
class TypeFeedItemTrackCode(
    /**
     * трэккод элемента ленты
     */
    @Transient
    val trackCode: String? = null,
    @Transient
    val type: String? = null
) {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * The type key has a tighter limit of 64 than the 256 used for the track code.
     */
    @SerializedName("type")
    private val filteredType: FilteredString = FilteredString(listOf(MaxLengthValidator(64)))

    init {
        filteredTrackCode.trySetValue(trackCode)
        filteredType.trySetValue(type)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedItemTrackCode>,
        JsonDeserializer<TypeFeedItemTrackCode> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedItemTrackCode {
            // Both arguments go into nullable parameters, so the constructor accepts absent
            // values.
            return TypeFeedItemTrackCode(
                (json as JsonObject).getStringOrNull("track_code"),
                json.getStringOrNull("type")
            )
        }

        override fun serialize(
            src: TypeFeedItemTrackCode,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            // Gson's addProperty stores JsonNull when the value is null, so the key is still
            // written.
            json.addProperty("track_code", src.trackCode)
            // Here src.type is the item's string property, not the reflection parameter named
            // type.
            json.addProperty("type", src.type)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedItemTrackCode) return false

        if (trackCode != other.trackCode) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls hash as 0, so order still separates them: trackCode null with type "a" gives 97,
        // while trackCode "a" with type null gives 31 * 97 = 3007.
        var result = trackCode?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TypeFeedItemTrackCode(trackCode=$trackCode, type=$type)"
    }
}
