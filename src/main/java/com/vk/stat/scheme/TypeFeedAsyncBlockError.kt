/*
 * Describes an error payload for an asynchronous feed block, made of a content type and a track
 * code. Each value is kept twice: raw in a @Transient constructor property, and in a private
 * FilteredString with its own 256-length validator that Gson's reflective path writes under
 * "item_type" and "track_code". PersistenceSerializer writes the raw pair and rebuilds through the
 * constructor, which refills both filtered fields in init. equals and hashCode combine both raw
 * values, with item type first.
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
 * @param itemType тип контента ленты
 * @param trackCode track_code ошибки
 */
class TypeFeedAsyncBlockError(
    /**
     * тип контента ленты
     */
    @Transient
    val itemType: String,
    /**
     * track_code ошибки
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeAction.Payload {
    @SerializedName("item_type")
    private val filteredItemType: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * This field has its own validator instance, so the limits on the two keys are independent.
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    init {
        filteredItemType.trySetValue(itemType)
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedAsyncBlockError>,
        JsonDeserializer<TypeFeedAsyncBlockError> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedAsyncBlockError {
            // The cast in the first argument smart-casts json for the second, so the arguments are
            // read in order: item_type, then track_code.
            return TypeFeedAsyncBlockError(
                (json as JsonObject).getString("item_type"),
                json.getString("track_code")
            )
        }

        override fun serialize(
            src: TypeFeedAsyncBlockError,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            json.addProperty("item_type", src.itemType)
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedAsyncBlockError) return false

        if (itemType != other.itemType) return false
        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Order matters: for itemType "a" (97) and trackCode "b" (98) this gives 31 * 97 + 98 =
        // 3105, while the swapped pair gives 31 * 98 + 97 = 3135.
        var result = itemType.hashCode()
        result = 31 * result + trackCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "TypeFeedAsyncBlockError(itemType=$itemType, trackCode=$trackCode)"
    }
}
