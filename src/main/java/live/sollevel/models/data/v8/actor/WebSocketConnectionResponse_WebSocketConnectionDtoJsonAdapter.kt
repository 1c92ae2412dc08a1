/*
 * Reads and writes WebSocketConnectionResponse.WebSocketConnectionDto, an object holding one
 * required string, token. fromJson skips unknown keys, fails at once if token is read as null, and
 * fails at the end if token is absent. toJson writes only the token key.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketConnectionResponse_WebSocketConnectionDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<WebSocketConnectionResponse.WebSocketConnectionDto>() {

    private val options = JsonReader.Options.of("token")

    private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    /**
     * Capacity 72 is 21 characters for the prefix, 50 for the nested class name including the dot,
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(").append("WebSocketConnectionResponse.WebSocketConnectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WebSocketConnectionResponse.WebSocketConnectionDto {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A second token key overwrites the first; only a JSON null at this point fails
                // immediately.
                0 -> token = tokenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebSocketConnectionResponse.WebSocketConnectionDto(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Rejects a null DTO; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_:
            WebSocketConnectionResponse.WebSocketConnectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        tokenAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
