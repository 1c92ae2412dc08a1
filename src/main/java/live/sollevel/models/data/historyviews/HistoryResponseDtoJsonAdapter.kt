/*
 * Converts HistoryResponseDto to and from a JSON object whose single required member "views" is an
 * array. The array itself goes through a Moshi list adapter built for ViewDto elements, so each
 * element is parsed by the ViewDto adapter. Unknown members are skipped, and the result is built
 * only after the object ends.
 */
package live.sollevel.models.data.historyviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HistoryResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryResponseDto>() {

    private val options = JsonReader.Options.of("views")

    /**
     * A parameterized type is needed because List<ViewDto> loses its element type at runtime. This
     * tells Moshi to resolve the ViewDto adapter for each element.
     */
    private val viewsAdapter =
        moshi.adapter<List<ViewDto>>(
            Types.newParameterizedType(List::class.java, ViewDto::class.java),
            emptySet(),
            "views"
        )

    override fun fromJson(reader: JsonReader): HistoryResponseDto {
        var views: List<ViewDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws, but an empty array is accepted and yields an empty
                    // list.
                    views = viewsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader)
                }
                -1 -> {
                    // The unknown member's name and value are both discarded so that parsing
                    // continues.
                    reader.promoteNameToValue()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "views" member throws rather than producing an empty list.
        return HistoryResponseDto(
            views = views ?: throw Util.missingProperty("views", "views", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryResponseDto?) {
        // A null value must go through a nullSafe wrapper instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("views")
        viewsAdapter.toJson(writer, value_.views)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HistoryResponseDto").append(')')
    }
}
