/*
 * Reads and writes CategoryDto as a JSON object. fromJson walks the keys once and routes each
 * value to a local variable by its index in options, then checks the three required strings and
 * builds the DTO; toJson writes all five keys in a fixed order. The required strings share one
 * non-null adapter, while coverURL and counters use nullable adapters, with counters delegated to
 * whatever adapter Moshi supplies for CategoryCounters.
 */
package live.sollevel.models.data.v8.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryDto>() {
    /**
     * The order here fixes the branch numbers in fromJson: id is 0 and counters is 4, so
     * reordering this list without the when branches would misroute values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "title",
        "coverURL",
        "counters",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "coverUrl")
    private val countersAdapter: JsonAdapter<CategoryCounters?> =
        moshi.adapter(CategoryCounters::class.java, emptySet(), "counters")

    override fun fromJson(reader: JsonReader): CategoryDto {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var coverUrl: String? = null
        var counters: CategoryCounters? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for id, type or title throws at once; a missing key is only
                    // detected after the loop.
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                }

                2 -> {
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                }

                // A JSON null and a missing key both leave coverUrl and counters null without an
                // error.
                3 -> coverUrl =
                    nullableStringAdapter.fromJson(reader)

                4 -> counters =
                    countersAdapter.fromJson(reader)

                -1 -> {
                    // Keys outside options are skipped together with their whole value, nested
                    // objects and arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"id":"a","type":"b"} the missing title throws here, after the object has
        // already been read to its end.
        return CategoryDto(
            id =
            id ?: throw Util.missingProperty("id", "id", reader),
            type =
            type ?: throw Util.missingProperty(
                "type",
                "type",
                reader,
            ),
            title =
            title ?: throw Util.missingProperty(
                "title",
                "title",
                reader,
            ),
            coverUrl = coverUrl,
            counters = counters,
        )
    }

    /**
     * Unlike fromJson's nullable fields, a null DTO is rejected rather than encoded.
     */
    override fun toJson(writer: JsonWriter, value_: CategoryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("coverURL")
        nullableStringAdapter.toJson(writer, value_.coverUrl)
        writer.name("counters")
        countersAdapter.toJson(writer, value_.counters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"CategoryDto"})"
}
