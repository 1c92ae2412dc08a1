/*
 * Converts PollResponse to and from a JSON object with one optional "poll" key, and hands the
 * nested value to the adapter Moshi supplies for PollDto.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class PollResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("poll")
    private val pollDtoAdapter: JsonAdapter<PollDto?> = moshi.adapter<PollDto?>(
        PollDto::class.java, emptySet(),
        "pollDto"
    )

    override fun fromJson(reader: JsonReader): PollResponse {
        var pollDto: PollDto? = null
        reader.beginObject()
        // selectName yields 0 for "poll" and -1 for any other key. Unknown keys are skipped along
        // with their values, so extra fields do not break parsing, and if "poll" appears twice the
        // last value wins.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pollDto = pollDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "poll" key leaves pollDto null instead of failing, because the property is
        // nullable.
        return PollResponse(
            pollDto = pollDto,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PollResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("poll")
        pollDtoAdapter.toJson(writer, value_.pollDto)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PollResponse").append(')')
    }
}
