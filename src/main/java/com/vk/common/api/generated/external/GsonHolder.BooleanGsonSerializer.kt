/*
 * Converts Booleans for Gson, reading "1" or "true" as true and writing true as number 1,
 * everything else as 0.
 */
package com.vk.common.api.generated.external

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BooleanGsonSerializer : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Boolean? {
            // Objects, arrays and JSON null give null instead of throwing.
            val primitive = json as? JsonPrimitive ?: return null
            // The match is exact, so "0", "false", "TRUE" or "1.0" become false.
            return primitive.asString.let { string ->
                string == "1" || string == "true"
            }
        }

        override fun serialize(
            src: Boolean?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // A null source also writes 0.
            return JsonPrimitive(if (src == true) 1 else 0)
        }
    }
