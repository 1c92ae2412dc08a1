package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonPrimitive

// Keeps an arbitrary JSON element as its raw JSON text and writes that text back as JSON.
internal class ElementAsStringTransformingSerializer : JsonTransformingSerializer<String>(String.serializer()) {

    override fun transformDeserialize(element: JsonElement): JsonElement {

        // Any element is re-encoded compactly; a JSON string keeps its quotes, e.g. abc becomes
        // "abc".
        val s = Json.encodeToString(element)

        return JsonPrimitive(s)
    }

    override fun transformSerialize(element: JsonElement): JsonElement {

        val s = element.jsonPrimitive.content

        // The stored text must be valid JSON, otherwise parsing throws.
        return Json.parseToJsonElement(s)

    }
}
