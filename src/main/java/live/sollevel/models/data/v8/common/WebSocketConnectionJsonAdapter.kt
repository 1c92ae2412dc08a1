/*
 * Converts WebSocketConnection to and from a JSON object holding a single required string,
 * "token". fromJson keeps the token in a nullable local while it scans the keys, ignores unknown
 * keys and builds the object only after the closing brace. toJson writes the token back under the
 * same key.
 */
package live.sollevel.models.data.v8.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ###### Generated Adapter
 *
 * Adapter является обратной стороной [live.sollevel.models.data.v8.common.WebSocketConnection] в (De)Serialization'е
 */
@Suppress("unused")
class WebSocketConnectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebSocketConnection>() {

    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token"
    )

    override fun fromJson(reader: JsonReader): WebSocketConnection {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for token fails immediately with unexpectedNull, before the rest of
                // the object is read.
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName followed by skipValue discards both halves of an unknown pair, so
                    // the next hasNext call lands on the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, or one with only unknown keys, reaches this point with token still null
        // and throws missingProperty.
        return WebSocketConnection(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketConnection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    /**
     * The capacity 41 is 21 for "GeneratedJsonAdapter(", plus 19 for "WebSocketConnection", plus 1
     * for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("WebSocketConnection").append(')')
    }
}
