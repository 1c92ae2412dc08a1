/*
 * Reads and writes LastNoveltyDto as a JSON object whose single key "novelty" is optional,
 * delegating its value to the NoveltyDto adapter from Moshi. A missing key leaves novelty null,
 * and any other key is skipped along with its value.
 */
package live.sollevel.models.data.novelty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class LastNoveltyDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastNoveltyDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "novelty"
    )

    private val noveltyAdapter: JsonAdapter<NoveltyDto?> =
        moshi.adapter<NoveltyDto?>(NoveltyDto::class.java, emptySet(), "novelty")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LastNoveltyDto {
        var novelty: NoveltyDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each "novelty" occurrence overwrites the previous one, so with duplicate keys
                // the last wins.
                0 -> novelty = noveltyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LastNoveltyDto(novelty = novelty)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LastNoveltyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written, null or not; how a null value appears is left to
        // noveltyAdapter and the writer.
        writer.name("novelty")
        noveltyAdapter.toJson(writer, value_.novelty)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is 21 + 14 + 1, the exact length of the built string.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("LastNoveltyDto").append(')')
        }
    }
}
