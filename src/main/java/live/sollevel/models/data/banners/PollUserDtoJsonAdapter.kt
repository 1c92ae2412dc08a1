/*
 * Reads and writes PollUserDto as a JSON object with two required keys, "id" and "nick". fromJson
 * collects each key into a nullable local and builds the object only after the whole object is
 * consumed, so a missing key is reported only at the end.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PollUserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PollUserDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nick")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(),
        "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "nick"
    )

    override fun fromJson(reader: JsonReader): PollUserDto {
        var id: Int? = null
        var nick: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // Index 0 is "id" and index 1 is "nick", matching the order given to Options.of.
            // Unknown keys are skipped together with their values.
            when (reader.selectName(options)) {
                // An explicit JSON null for either key fails at once, with an error that names
                // both the property and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and that fails here. For example,
        // {"id": 3} gets through the loop and then throws for nick.
        return PollUserDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PollUserDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("nick")
        stringAdapter.toJson(writer, value_.nick)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PollUserDto").append(')')
    }
}
