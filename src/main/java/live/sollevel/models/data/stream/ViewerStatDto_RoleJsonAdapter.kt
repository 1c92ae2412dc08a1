/*
 * Reads and writes ViewerStatDto.Role as a JSON object whose only known key is mediumUrl. Other
 * keys are skipped. A missing key or a JSON null both leave mediumUrl null, so even an empty
 * object yields a Role. toJson writes mediumUrl through the same nullable String adapter and
 * rejects a null Role.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ktlint")
internal class ViewerStatDto_RoleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ViewerStatDto.Role>() {

    /**
     * selectName maps mediumUrl to 0 and every other key to -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mediumUrl")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "mediumUrl"
    )

    override fun fromJson(reader: JsonReader): ViewerStatDto.Role {
        var mediumUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mediumUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // skipValue consumes the whole value of the unrecognised key, including any
                    // nested arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ViewerStatDto.Role(mediumUrl = mediumUrl)
    }

    override fun toJson(writer: JsonWriter, value_: ViewerStatDto.Role?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediumUrl")
        nullableStringAdapter.toJson(writer, value_.mediumUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ViewerStatDto.Role)"
}
