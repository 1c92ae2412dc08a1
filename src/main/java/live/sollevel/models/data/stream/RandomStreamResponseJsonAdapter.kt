/*
 * Converts RandomStreamResponse to and from a JSON object with a single url key. fromJson skips
 * any other keys and throws if url is absent or null. toJson writes url as the only key.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RandomStreamResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RandomStreamResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    /**
     * Capacity 42 matches GeneratedJsonAdapter(RandomStreamResponse): 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RandomStreamResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RandomStreamResponse {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader,
                    )
                }

                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned, so
                    // {"url":"a","extra":[1]} still yields url a.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the url key appears more than once, the last value read is the one used here.
        return RandomStreamResponse(url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RandomStreamResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
