/*
 * Writes an API error as an object with error_type and error_data, with error_data rendered by a
 * plain Gson.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object VkApiErrorSerializer : JsonSerializer<Responses.ApiError> {

    private var gson: Gson = GsonBuilder().create()

    override fun serialize(e: Responses.ApiError, type: Type, context: JsonSerializationContext): JsonElement? {
        val response = JsonObject()

        response.addProperty("error_type", e.errorType)
        // Gson renders a null errorData as JsonNull, and asJsonObject then throws
        // IllegalStateException.
        response.add("error_data", gson.toJsonTree(e.errorData).asJsonObject)

        return response
    }
}
