/*
 * Builds the JSON envelopes posted to the graph page; data is spliced in raw, so it must already
 * be JSON text, and null becomes a literal null.
 */
package com.vk.movika.tools.graph

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal fun WebViewMessage.generateWebViewMessage(): String {
    return """
        {
          "type": "$type",
          "data": $data
        }
    """.trimIndent()
}

inline fun <reified R> List<R>.toJson(): String =
    Json.encodeToString(ListSerializer(Json.serializersModule.serializer<R>()), this)

fun generateWebViewMessage(type: String, data: String?): String {
    return """
        {
          "type": "$type",
          "data": $data
        }
    """.trimIndent()
}
