/*
 * Reads and writes LastNoveltyResponse as a JSON object with two optional keys, "data" and
 * "extra", each passed to the adapter Moshi provides for that type. Either key may be missing, in
 * which case the matching field stays null, and any other key is skipped with its value.
 */
package live.sollevel.models.data.novelty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class LastNoveltyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastNoveltyResponse>() {

    /**
     * The order here fixes the indices selectName returns: 0 for "data", 1 for "extra", -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "extra"
    )

    private val dataAdapter: JsonAdapter<LastNoveltyDto?> =
        moshi.adapter<LastNoveltyDto?>(LastNoveltyDto::class.java, emptySet(), "data")

    private val extraAdapter: JsonAdapter<LastNoveltyResponseExtra?> =
        moshi.adapter<LastNoveltyResponseExtra?>(LastNoveltyResponseExtra::class.java, emptySet(),
                "extra")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LastNoveltyResponse {
        var data: LastNoveltyDto? = null
        var extra: LastNoveltyResponseExtra? = null
        reader.beginObject()
        // Keys may come in any order; for repeated keys the last value is kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = dataAdapter.fromJson(reader)
                1 -> extra = extraAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LastNoveltyResponse(
            data = data,
            extra = extra
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LastNoveltyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always has both names, "data" first and then "extra", whatever their values.
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("extra")
        extraAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is 21 + 19 + 1 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("LastNoveltyResponse").append(')')
        }
    }
}
