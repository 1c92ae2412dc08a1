/*
 * Maps a Features.Dashboard to and from a JSON object whose single key, "sportEnabled", carries a
 * ValuesStruct of Boolean. Reading skips every other key and leaves the field null if the key is
 * missing. Writing always emits the key, and the nested adapter handles the inner value.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_DashboardJsonAdapter(moshi: Moshi) : JsonAdapter<Features.Dashboard>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("sportEnabled")

    private val boolStructAdapter: JsonAdapter<ValuesStruct<Boolean>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
            emptySet(), "sportEnabled")

    override fun fromJson(reader: JsonReader): Features.Dashboard {
        var sportEnabled: ValuesStruct<Boolean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 is matched; any other key yields -1 and is discarded, so extra keys in
            // the input are tolerated.
            when (reader.selectName(options)) {
                0 -> sportEnabled = boolStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Dashboard(
            sportEnabled
        )
    }

    /**
     * A null Dashboard cannot be written by this adapter, so it throws before any output is
     * started and the writer is left untouched.
     */
    override fun toJson(writer: JsonWriter, value_: Features.Dashboard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sportEnabled")
        boolStructAdapter.toJson(writer, value_.sportEnabled)
        writer.endObject()
    }

    /**
     * 21 characters of prefix, 18 for "Features.Dashboard" and 1 closing parenthesis give the
     * preset capacity of 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Features.Dashboard").append(')')
    }
}
