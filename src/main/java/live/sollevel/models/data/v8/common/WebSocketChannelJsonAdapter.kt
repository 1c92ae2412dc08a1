/*
 * Reads and writes WebSocketChannel as a JSON object with two required string keys, "name" and
 * "token". fromJson loops over the object's keys, sends each known one through a single shared
 * String adapter and skips the rest. It checks both fields only after endObject, and toJson always
 * writes name before token. A null or absent value for either key throws Moshi's JsonDataException
 * through the Util helpers.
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
 * Adapter является обратной стороной [live.sollevel.models.data.v8.common.WebSocketChannel] в (De)Serialization'е
 */
@Suppress("unused")
class WebSocketChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebSocketChannel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "token")

    /**
     * This one adapter serves both name and token. The "name" argument is only the label Moshi
     * uses in its lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    override fun fromJson(reader: JsonReader): WebSocketChannel {
        var name: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key replaces the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order. For example, {"token":"t"} fails on
        // "name", while {"name":"n","token":"t"} builds the channel.
        return WebSocketChannel(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketChannel?) {
        // Null is refused here, so callers wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    /**
     * The capacity 38 is 21 for "GeneratedJsonAdapter(", plus 16 for "WebSocketChannel", plus 1
     * for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WebSocketChannel").append(')')
    }
}
