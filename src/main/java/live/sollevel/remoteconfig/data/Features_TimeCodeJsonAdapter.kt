/*
 * Maps Features.TimeCode to and from a JSON object with two keys, each a ValuesStruct of Int, both
 * handled by one nested adapter. fromJson stores each value by its index in options and builds the
 * object after endObject. toJson writes the two keys in the same order.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_TimeCodeJsonAdapter(moshi: Moshi) : JsonAdapter<Features.TimeCode>() {
    /**
     * Index 0 is "skipEndPartRecord" and 1 is "timeCodeSendingInterval", matching the when
     * branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("skipEndPartRecord", "timeCodeSendingInterval")

    /**
     * Serves both keys even though only "skipEndPartRecord" is named in the lookup.
     */
    private val intStructAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(), "skipEndPartRecord")

    override fun fromJson(reader: JsonReader): Features.TimeCode {
        var skipEndPartRecord: ValuesStruct<Int>? = null
        var timeCodeSendingInterval: ValuesStruct<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than the two listed returns -1; its name and value are both consumed
            // so the loop can reach the next key.
            when (reader.selectName(options)) {
                0 -> skipEndPartRecord = intStructAdapter.fromJson(reader)
                1 -> timeCodeSendingInterval = intStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either argument is null if its key was not in the input.
        return Features.TimeCode(
            skipEndPartRecord,
            timeCodeSendingInterval
        )
    }

    /**
     * The nested adapter receives each field as is, including null.
     */
    override fun toJson(writer: JsonWriter, value_: Features.TimeCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skipEndPartRecord")
        intStructAdapter.toJson(writer, value_.skipEndPartRecord)
        writer.name("timeCodeSendingInterval")
        intStructAdapter.toJson(writer, value_.timeCodeSendingInterval)
        writer.endObject()
    }

    /**
     * Capacity 39 is 21 prefix characters, 17 for "Features.TimeCode" and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Features.TimeCode").append(')')
    }
}
