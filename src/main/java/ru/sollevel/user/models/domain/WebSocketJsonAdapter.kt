/*
 * Converts WebSocket to and from a JSON object with a single "channel" key, using a String adapter
 * taken from the Moshi instance passed to the constructor. Reading matches key names against a
 * prebuilt options table and skips any other key; writing emits only that key.
 */
package ru.sollevel.user.models.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocket>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "channel")

    override fun fromJson(reader: JsonReader): WebSocket {
        var channel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "channel" and -1 for any other name, so an object holding
            // only unknown keys reaches the missing-property check below.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, separately from a key that is
                    // absent.
                    channel = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("channel", "channel", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appears more than once, the last value read wins.
        return WebSocket(
                channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocket?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("WebSocket").append(')') }
}
