/*
 * Records a click on the show-more button of a feed comment thread, keyed by a feed track code.
 * The raw code is @Transient and so is absent from reflective Gson output, which writes the
 * 256-length filtered field under "track_code" instead. PersistenceSerializer round-trips the raw
 * value through a single key and rebuilds through the constructor, letting init fill the filtered
 * field again. equals and hashCode both rely on the raw code only.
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
 * @param trackCode трэккод ленты
 */
class TypeFeedCommentThreadButtonShowMore(
    /**
     * трэккод ленты
     */
    @Transient
    val trackCode: String
) : SchemeStat.TypeClick.Click {
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * This must stay below the field declaration; member initialization follows source order.
     */
    init {
        filteredTrackCode.trySetValue(trackCode)
    }

    class PersistenceSerializer : JsonSerializer<TypeFeedCommentThreadButtonShowMore>,
        JsonDeserializer<TypeFeedCommentThreadButtonShowMore> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): TypeFeedCommentThreadButtonShowMore {
            // This fails with ClassCastException if the element is not a JSON object.
            return TypeFeedCommentThreadButtonShowMore((json as JsonObject).getString("track_code"))
        }

        override fun serialize(
            src: TypeFeedCommentThreadButtonShowMore,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // This writes the unfiltered constructor value.
            val json = JsonObject()
            json.addProperty("track_code", src.trackCode)
            return json
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeFeedCommentThreadButtonShowMore) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        return trackCode.hashCode()
    }

    override fun toString(): String {
        return "TypeFeedCommentThreadButtonShowMore(trackCode=$trackCode)"
    }
}
