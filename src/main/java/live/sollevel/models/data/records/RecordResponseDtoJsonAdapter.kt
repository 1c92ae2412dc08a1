/*
 * Reads and writes the single-key wrapper object {"record": {...}} and hands the inner object to
 * the RecordDto adapter obtained from Moshi. fromJson skips any other keys, and toJson writes only
 * the "record" key.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "record"
    )

    private val recordDtoAdapter: JsonAdapter<RecordDto> = moshi.adapter(
        RecordDto::class.java,
        emptySet(),
        "recordDto"
    )

    override fun fromJson(reader: JsonReader): RecordResponseDto {
        reader.beginObject()
        var recordDto: RecordDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "record" key holding JSON null fails immediately. A later duplicate "record"
                // key replaces an earlier one.
                0 -> recordDto = recordDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "recordDto",
                    "record",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "record" key appeared at all, parsing fails with missingProperty naming both
        // recordDto and record.
        return RecordResponseDto(
            recordDto = recordDto ?: throw Util.missingProperty("recordDto", "record", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordResponseDto?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("record")
        recordDtoAdapter.toJson(writer, value_.recordDto)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is the length of "GeneratedJsonAdapter(RecordResponseDto)": 21 + 17 +
        // 1 characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("RecordResponseDto")
            append(')')
        }
    }
}
