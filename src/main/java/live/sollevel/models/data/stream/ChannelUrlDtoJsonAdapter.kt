/*
 * Reads and writes ChannelUrlDto as a JSON object with one key, "blogUrl", which differs from the
 * property name channelUrl. The string adapter comes from Moshi at construction and is shared by
 * both directions.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelUrlDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChannelUrlDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("blogUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "channelUrl")

    /**
     * 35 is 21 prefix characters, 13 for ChannelUrlDto and 1 parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChannelUrlDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChannelUrlDto {
        var channelUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the property and the JSON key, so a null "blogUrl"
                // reports both channelUrl and blogUrl.
                0 -> channelUrl = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("channelUrl", "blogUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "blogUrl", such as {}, throws here instead of returning a DTO.
        return ChannelUrlDto(
            channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "blogUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelUrlDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blogUrl")
        stringAdapter.toJson(writer, value_.channelUrl)
        writer.endObject()
    }
}
