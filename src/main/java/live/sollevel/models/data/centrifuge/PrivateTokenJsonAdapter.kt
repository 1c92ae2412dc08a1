/*
 * Reads and writes PrivateToken as a JSON object with the string members token and channel.
 * fromJson loops over the object's names, assigns each known one and skips the rest. It builds the
 * result only after endObject, and throws on a null value or a missing member. toJson writes both
 * members in a fixed order.
 */
package live.sollevel.models.data.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PrivateTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivateToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "channel")
    /**
     * One String adapter serves both members, because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    override fun fromJson(reader: JsonReader): PrivateToken {
        var token: String? = null
        var channel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for token, 1 for channel and -1 for any other name. A repeated
            // name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                1 -> channel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channel", "channel", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"token":"a"} reaches here with channel still null, so the missingProperty
        // error for channel is thrown.
        return PrivateToken(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivateToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PrivateToken").append(')')
    }
}
