/*
 * Reads and writes NoveltiesDto as a JSON object whose optional "novelties" array is handled by a
 * Moshi adapter for List<NoveltyDto>. A missing key leaves the list null, and other keys are
 * skipped with their values.
 */
package live.sollevel.models.data.novelty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

class NoveltiesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoveltiesDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "novelties"
    )

    /**
     * newParameterizedType builds the List<NoveltyDto> type so Moshi returns an adapter for the
     * whole array, not for a single NoveltyDto.
     */
    private val noveltiesAdapter: JsonAdapter<List<NoveltyDto>?> =
        moshi.adapter<List<NoveltyDto>?>(Types.newParameterizedType(List::class.java,
                NoveltyDto::class.java), emptySet(), "novelties")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NoveltiesDto {
        var novelties: List<NoveltyDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key replaces the earlier list rather than merging with it.
                0 -> novelties = noveltiesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NoveltiesDto(novelties = novelties)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: NoveltiesDto?) {
        // Only a non-null NoveltiesDto can be written; nullable values need the adapter wrapped
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("novelties")
        noveltiesAdapter.toJson(writer, value_.novelties)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is 21 + 12 + 1 characters, the exact length.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("NoveltiesDto").append(')')
        }
    }
}
