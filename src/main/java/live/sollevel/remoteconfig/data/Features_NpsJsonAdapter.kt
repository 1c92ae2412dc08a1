/*
 * Maps Features.Nps to and from a JSON object with one key, "npsNotifier", whose value is a
 * ValuesStruct of String. Other keys are skipped on reading. Writing always produces exactly that
 * one key.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_NpsJsonAdapter(moshi: Moshi) : JsonAdapter<Features.Nps>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("npsNotifier")

    /**
     * String::class.java is already a reference type, so it needs no boxing, unlike the Int and
     * Boolean payloads.
     */
    private val stringStructAdapter: JsonAdapter<ValuesStruct<String>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, String::class.java),
            emptySet(), "npsNotifier")

    override fun fromJson(reader: JsonReader): Features.Nps {
        var npsNotifier: ValuesStruct<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A missing "npsNotifier" key leaves the local null, and Features.Nps is then built
            // from that null.
            when (reader.selectName(options)) {
                0 -> npsNotifier = stringStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Nps(
            npsNotifier
        )
    }

    /**
     * Throws before writing anything when handed null.
     */
    override fun toJson(writer: JsonWriter, value_: Features.Nps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("npsNotifier")
        stringStructAdapter.toJson(writer, value_.npsNotifier)
        writer.endObject()
    }

    /**
     * Capacity 34 is 21 prefix characters, 12 for "Features.Nps" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Features.Nps").append(')')
    }
}
