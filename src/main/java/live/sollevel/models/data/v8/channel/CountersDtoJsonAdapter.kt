/*
 * Converts CountersDto to and from a JSON object with one required integer key, "subscribers".
 * fromJson reads the object once, matches each key against the prebuilt options table and hands
 * the value to a shared Int adapter. It builds the DTO only after the object closes, and toJson
 * writes the same single key back. Both the options table and the Int adapter are created once per
 * adapter instance and reused on every call.
 */
package live.sollevel.models.data.v8.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter является обратной стороной [live.sollevel.models.data.v8.channel.CountersDto] в (De)Serialization'е
 */
@Suppress("unused")
class CountersDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountersDto>() {

    /**
     * selectName returns 0 for "subscribers" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribers")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "subscribers"
    )

    override fun fromJson(reader: JsonReader): CountersDto {
        var subscribers: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value overwrites the earlier one, so the
                // last one wins.
                0 -> subscribers = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only here, after endObject. For example, {} throws
        // missingProperty, while {"subscribers":5,"x":[1]} yields subscribers = 5.
        return CountersDto(
            subscribers = subscribers ?: throw Util.missingProperty("subscribers", "subscribers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CountersDto?) {
        // Callers that need to write a JSON null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribers")
        intAdapter.toJson(writer, value.subscribers)
        writer.endObject()
    }

    /**
     * The capacity 33 is the 21 characters of "GeneratedJsonAdapter(", plus 11 for "CountersDto",
     * plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CountersDto").append(')')
    }
}
