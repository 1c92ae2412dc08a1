/*
 * Writes a client error as error_type, an optional request_id and a flattened error_data. The data
 * object holds the description and the fields of whichever reason object matches the error type,
 * found by serializing ErrorData with a plain Gson.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object VkClientErrorSerializer : JsonSerializer<Responses.ClientError> {

    private var gson: Gson = GsonBuilder().create()

    override fun serialize(e: Responses.ClientError, type: Type, context: JsonSerializationContext): JsonElement {
        val response = JsonObject()

        response.addProperty("error_type", e.errorType)
        // A null or blank request id is left out rather than written as empty.
        if (!e.requestId.isNullOrBlank()) response.addProperty("request_id", e.requestId)
        response.add("error_data", e.errorData.serializeErrorData())

        return response
    }

    // Copies the description and the fields of the reason object that matches the error type.
    private fun Responses.ClientError.ErrorData.serializeErrorData(): JsonObject {
        return JsonObject().apply {
            // The description is added first, so a reason field named error_description would
            // overwrite it.
            if (!this@serializeErrorData.errorDescription.isNullOrBlank()) {
                addProperty("error_description", this@serializeErrorData.errorDescription)
            }

            // Keys in this tree follow how the default Gson names ErrorData's fields.
            val dataError = gson.toJsonTree(this@serializeErrorData).asJsonObject
            // The key is the enum name lowercased, so REASON_UNSUPPORTED_PLATFORM looks up
            // reason_unsupported_platform; if the key is missing, nothing is copied.
            val errorReason = dataError[this@serializeErrorData.errorType.name.lowercase()]

            errorReason.asJsonObjectOrNull()?.let { element ->
                element.entrySet().forEach { entry ->
                    add(entry.key, entry.value)
                }
            }
        }
    }

    private fun JsonElement?.asJsonObjectOrNull(): JsonObject? {
        // Returns null for a missing key, JsonNull, primitives and arrays.
        return if (this is JsonObject) this.asJsonObject else null
    }
}
