/*
 * Describes a post view by owner_id, post_id and a required track code, and converts it to and
 * from JSON. The two numeric fields carry SerializedName directly and are emitted as-is by
 * reflective Gson. The transient trackCode is emitted through a filtered copy with a 256-length
 * validator. PersistenceSerializer writes all three raw values and rebuilds the instance with
 * non-null readers.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import app.stat.event.MaxLengthValidator
import statutils.getInt
import statutils.getLong
import statutils.getString

/**
 * @param ownerId owner_id
 * @param postId post_id
 * @param trackCode track_code
 */
data class TypeMrcViewPost(
        @SerializedName("owner_id")
        val ownerId: Long,
        @SerializedName("post_id")
        val postId: Int,
        @Transient
        val trackCode: String
) {
    /**
     * Only trackCode is filtered. The ids have no validator and reach reflective output unchanged.
     */
    @SerializedName("track_code")
    private val filteredTrackCode: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(trackCode) }

    internal class PersistenceSerializer : JsonSerializer<TypeMrcViewPost>, JsonDeserializer<TypeMrcViewPost> {
        override fun serialize(src: TypeMrcViewPost, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // ownerId is written as a JSON number through the Number overload, so a Long such as
            // -5 appears as -5 and not as a string.
            json.addProperty("owner_id", src.ownerId)
            json.addProperty("post_id", src.postId)
            json.addProperty("track_code", src.trackCode)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeMrcViewPost {
            // Each of the three keys is read with the non-null getters getLong, getInt and
            // getString, matching the non-null constructor parameters.
            val j = json as JsonObject
            return TypeMrcViewPost(
                    ownerId = j.getLong("owner_id"),
                    postId = j.getInt("post_id"),
                    trackCode = j.getString("track_code")
            )
        }
    }
}
