/*
 * Reads and writes MomentResponseDto as a JSON object with one key, clip, and hands the nested
 * object to the MomentDto adapter that the Moshi instance supplies. fromJson ignores other keys
 * and fails if clip is absent or null, while toJson writes only clip.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MomentResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MomentResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("clip")

    /**
     * Obtained from Moshi at construction, so a MomentDto adapter must be resolvable at that
     * point. The name momentsDto only labels the property in Moshi's diagnostics.
     */
    private val momentDtoAdapter: JsonAdapter<MomentDto> = moshi.adapter(
        MomentDto::class.java,
        emptySet(),
        "momentsDto"
    )


    override fun fromJson(reader: JsonReader): MomentResponseDto {
        var momentsDto: MomentDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If clip appears more than once, only the last object read is kept.
                    momentsDto = momentDtoAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "momentsDto",
                        "clip",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return MomentResponseDto(
            momentsDto = momentsDto ?: throw missingProperty(
                "momentsDto",
                "clip",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: MomentResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("clip")
        momentDtoAdapter.toJson(writer, value_.momentsDto)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length: 21 for the prefix, 17 for MomentResponseDto and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("MomentResponseDto")
        append(')')
    }
}
