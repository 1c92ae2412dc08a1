/*
 * Converts CategoryCounters to and from a JSON object with one key, viewers. fromJson scans the
 * object's keys, stores the number read by the Long adapter, skips everything else, and builds the
 * value only after endObject; toJson writes the same single key.
 */
package live.sollevel.models.data.v8.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryCountersJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryCounters>() {
    /**
     * selectName returns index 0 for viewers and -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("viewers")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "viewers",
        )

    override fun fromJson(reader: JsonReader): CategoryCounters {
        var viewers: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of becoming 0; a repeated key keeps the last
                    // value read.
                    viewers =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "viewers",
                            "viewers",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without viewers, such as {}, fails here, after the whole object has been
        // consumed.
        return CategoryCounters(
            viewers =
            viewers ?: throw Util.missingProperty(
                "viewers",
                "viewers",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryCounters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewers")
        longAdapter.toJson(writer, value_.viewers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"CategoryCounters"})"
}
