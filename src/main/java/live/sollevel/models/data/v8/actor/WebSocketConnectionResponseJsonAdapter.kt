/*
 * Reads and writes WebSocketConnectionResponse, whose single JSON key webSocketConnection maps to
 * the Kotlin property webSocketConnectionData. The nested object is handled by whichever adapter
 * the given Moshi instance supplies for WebSocketConnectionDto. This adapter only checks that the
 * key is present and non-null, and it skips every other key.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketConnectionResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<WebSocketConnectionResponse>() {

    private val options = JsonReader.Options.of("webSocketConnection")

    /**
     * Resolved once, when the adapter is constructed. The last argument is the Kotlin property
     * name, while options holds the JSON key.
     */
    private val webSocketConnectionDataAdapter:
            JsonAdapter<WebSocketConnectionResponse.WebSocketConnectionDto> =
            moshi.adapter(WebSocketConnectionResponse.WebSocketConnectionDto::class.java,
        emptySet(), "webSocketConnectionData")

    /**
     * Capacity 49 is 21 characters for the prefix, 27 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("WebSocketConnectionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): WebSocketConnectionResponse {
        var webSocketConnectionData: WebSocketConnectionResponse.WebSocketConnectionDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error helpers take the property name first and the JSON key second, so their
                // messages can name both.
                0 -> webSocketConnectionData = webSocketConnectionDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("webSocketConnectionData",
                        "webSocketConnection", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebSocketConnectionResponse(
            webSocketConnectionData = webSocketConnectionData ?: throw
                    Util.missingProperty("webSocketConnectionData", "webSocketConnection", reader)
        )
    }

    /**
     * Throws on null instead of writing JSON null; wrap the adapter with nullSafe() to write
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: WebSocketConnectionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("webSocketConnection")
        webSocketConnectionDataAdapter.toJson(writer, value_.webSocketConnectionData)
        writer.endObject()
    }
}
