/*
 * Converts StreamCounters to and from a JSON object with Moshi's streaming reader and writer.
 * Reading matches each key against a fixed option list and fills one slot per counter through a
 * shared Long adapter. The object is built only after the closing brace is consumed. Writing emits
 * the three keys in a fixed order.
 */
package live.sollevel.models.data.v8.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StreamCountersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamCounters>() {
    /**
     * Index order here is the contract for the when branches below: viewers is 0, views 1, likes
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("viewers", "views",
            "likes")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "viewers")

    override fun toString(): String = "GeneratedJsonAdapter(${"StreamCounters"})"

    override fun fromJson(reader: JsonReader): StreamCounters {
        var result0: Long? = null
        var result1: Long? = null
        var result2: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result0 = this.longAdapter.fromJson(reader)
                1 -> result1 = this.longAdapter.fromJson(reader)
                2 -> result2 = this.longAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent keys stay null, and a repeated key keeps its last value.
        return StreamCounters(
                result0,
                result1,
                result2)
    }

    override fun toJson(writer: JsonWriter, value_: StreamCounters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewers")
        this.longAdapter.toJson(writer, value_.viewers)
        writer.name("views")
        this.longAdapter.toJson(writer, value_.views)
        writer.name("likes")
        this.longAdapter.toJson(writer, value_.likes)
        writer.endObject()
    }
}
