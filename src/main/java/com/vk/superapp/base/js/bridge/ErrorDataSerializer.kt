/*
 * Serializes an error response in two passes: a private Gson renders it with the custom client and
 * API error serializers, then any nested client_error or api_error object is flattened into the
 * top level.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object ErrorDataSerializer : JsonSerializer<ErrorTypes.ErrorResponse> {

    /**
     * Registering both serializers means nested ClientError and ApiError values already have their
     * custom shape before flattening.
     */
    private var gson: Gson = GsonBuilder()
        .registerTypeAdapter(Responses.ClientError::class.java, VkClientErrorSerializer)
        .registerTypeAdapter(Responses.ApiError::class.java, VkApiErrorSerializer)
        .create()

    // Moves the fields of the nested error object up to the top level.
    override fun serialize(src: ErrorTypes.ErrorResponse, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonTree = gson.toJsonTree(src).asJsonObject

        if (jsonTree.has("client_error")) {
            // asJsonObject throws IllegalStateException if this member is not a JSON object.
            val clientErrorObject = jsonTree.get("client_error").asJsonObject
            // JsonObject.add replaces existing members, so a nested key overwrites a top-level key
            // with the same name.
            clientErrorObject.entrySet().forEach { (key, value) ->
                jsonTree.add(key, value)
            }

            jsonTree.remove("client_error")
            // type is removed only when a nested error is found, so
            // {"type":"x","client_error":{"error_type":"a"}} becomes {"error_type":"a"}, while a
            // tree without either nested key comes back unchanged.
            jsonTree.remove("type")
        }

        if (jsonTree.has("api_error")) {
            val apiErrorObject = jsonTree.get("api_error").asJsonObject
            apiErrorObject.entrySet().forEach { (key, value) ->
                jsonTree.add(key, value)
            }

            jsonTree.remove("api_error")
            jsonTree.remove("type")
        }

        return jsonTree
    }
}
