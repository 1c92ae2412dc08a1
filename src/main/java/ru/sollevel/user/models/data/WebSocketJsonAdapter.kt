/*
 * Reads and writes a WebSocket as a JSON object holding one string, channel. fromJson walks the
 * object key by key and skips unknown keys. It builds the result only once a non-null channel has
 * been seen. toJson writes that single key back.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.internal.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocket>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channel")

    override fun fromJson(reader: JsonReader): WebSocket {
        var channel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    channel = stringAdapter.fromJson(reader)
                    // An explicit null is rejected here, while an absent key is caught after the
                    // loop by missingProperty, so the two cases give different errors.
                    if (channel == null) {
                        throw AdapterUtil.unexpectedNull("channel", "channel", reader)
                    }
                }
            }
        }
        reader.endObject()
        return WebSocket(
                channel = channel ?: throw AdapterUtil.missingProperty("channel", "channel", reader)
                )
    }

    override fun toJson(writer: JsonWriter, `value_`: WebSocket?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, `value_`.channel)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 31 matches the result length: 21 for the prefix, 9 for WebSocket and 1 for
        // the parenthesis.
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("WebSocket").append(')').toString()
    }
}
