/*
 * Reads and writes PreclipResponseDto as a JSON object with one required key, "template", whose
 * value is passed to the PreclipDto adapter obtained from the Moshi instance. Unknown keys are
 * skipped, and a missing or null "template" fails the read.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class PreclipResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreclipResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "template"
    )

    private val preclipDtoAdapter: JsonAdapter<PreclipDto> =
        moshi.adapter<PreclipDto>(PreclipDto::class.java, emptySet(), "preclipDto")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PreclipResponseDto {
        var preclipDto: PreclipDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "template" and -1 for any other name, which is then skipped
            // together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key repeats, the last value wins.
                0 -> preclipDto = preclipDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "preclipDto",
                        "template",
                        reader
                    )
            }
        }
        reader.endObject()
        // A null preclipDto here means the key never appeared, since an explicit null already
        // threw inside the loop.
        return PreclipResponseDto(
            preclipDto = preclipDto ?: throw Util.missingProperty("preclipDto", "template", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PreclipResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template")
        preclipDtoAdapter.toJson(writer, value_.preclipDto)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for the class name
        // and 1 for ")".
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("PreclipResponseDto").append(')')
        }
    }
}
