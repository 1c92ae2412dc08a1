/*
 * Converts PlayerUrlsDto to and from JSON. fromJson reads the url and type keys in any order,
 * ignores any other keys, and fails if either value is missing or null. toJson writes both keys as
 * strings, and a single String adapter from Moshi serves both fields.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PlayerUrlsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerUrlsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    /**
     * Capacity 35 is exactly the length of GeneratedJsonAdapter(PlayerUrlsDto): 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PlayerUrlsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlayerUrlsDto {
        var url: String? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order, 0 for url and 1 for type; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader,
                    )
                }

                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown names yield -1; both the name and the value must be skipped so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws with its own name, e.g. {"url":"x"} fails on type.
        return PlayerUrlsDto(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PlayerUrlsDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
