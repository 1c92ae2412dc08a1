package com.vk.superapp.api.generated

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object GsonHolder {
    val lazyGson = lazy(ApiGsonFactory.instance)
    val lazyGsonFlagged = lazy(ApiGsonFactoryFlagged.instance)

    val gson: Gson
        get() = lazyGson.value

    /**
     * Serializer of booleans.
     * [deserialize] - converts primitives "1" or "true" to true, other primitives to false, non-primitives to null.
     * [serialize] - converts by json `1` for true and `0` for false.
     */
    class BooleanGsonSerializer : JsonDeserializer<Boolean?>, JsonSerializer<Boolean> {
        /**
         * The match is on the exact string form, so "TRUE", "yes", 2 and 1.0 (string "1.0") all
         * give false.
         */
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): Boolean? = if (json is JsonPrimitive) when (json.asString) {
            "1" -> true
            "true" -> true
            else -> false
        } else {
            null
        }

        /**
         * This writes numbers, not JSON booleans. They still read back through deserialize: 1
         * gives "1", which becomes true, and 0 gives "0", which becomes false.
         */
        override fun serialize(
            src: Boolean?,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement = JsonPrimitive(if (src == true) 1 else 0)
    }
}
