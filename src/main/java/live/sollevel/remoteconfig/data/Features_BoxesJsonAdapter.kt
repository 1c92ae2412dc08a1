/*
 * Converts the boxes section between JSON and Features.Boxes. It reads the single marketUrl key
 * through a ValuesStruct<String> adapter taken from Moshi at construction and skips any other key.
 * An object without marketUrl yields a Boxes whose marketUrl is null.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Features_BoxesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Features.Boxes>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "marketUrl"
    )

    private val stringValuesAdapter: JsonAdapter<ValuesStruct<String>> =
            moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, String::class.java),
            emptySet(),
            "marketUrl"
        )

    override fun fromJson(reader: JsonReader): Features.Boxes {
        var marketUrl: ValuesStruct<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> marketUrl = stringValuesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Boxes(
                marketUrl = marketUrl
                )
    }

    override fun toJson(writer: JsonWriter, value: Features.Boxes?) {
        // Rejects a null Boxes with an exception whose message points callers to nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketUrl")
        stringValuesAdapter.toJson(writer, value.marketUrl)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 for the prefix, 14 for Features.Boxes and 1 for the bracket.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Features.Boxes").append(')')
    }
}
