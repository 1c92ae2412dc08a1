/*
 * Converts Features.Stream to and from a JSON object with a single key, "requestMaxDelay", holding
 * a ValuesStruct of Int. Unknown keys are skipped when reading. Writing always emits that key,
 * whatever the field holds.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_StreamJsonAdapter(moshi: Moshi) : JsonAdapter<Features.Stream>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("requestMaxDelay")

    /**
     * Boxed Integer is used as the type argument; the adapter is looked up once and reused.
     */
    private val intStructAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(), "requestMaxDelay")

    override fun fromJson(reader: JsonReader): Features.Stream {
        var requestMaxDelay: ValuesStruct<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "requestMaxDelay" keeps only its last value.
                0 -> requestMaxDelay = intStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Stream(
            requestMaxDelay
        )
    }

    /**
     * Rejects null before touching the writer, so nothing is written for it.
     */
    override fun toJson(writer: JsonWriter, value_: Features.Stream?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestMaxDelay")
        intStructAdapter.toJson(writer, value_.requestMaxDelay)
        writer.endObject()
    }

    /**
     * Capacity 37 is 21 prefix characters, 15 for "Features.Stream" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Features.Stream").append(')')
    }
}
