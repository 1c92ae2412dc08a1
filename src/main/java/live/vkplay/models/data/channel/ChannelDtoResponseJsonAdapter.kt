/*
 * Reads and writes ChannelDtoResponse as a JSON object whose single required key, channel, is
 * handled by the ChannelDto adapter Moshi supplies; any other keys are skipped on read.
 */
package live.vkplay.models.data.channel

import com.squareup.moshi.JsonAdapter

import java.io.IOException

import com.squareup.moshi.internal.Util

class ChannelDtoResponseJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<live.vkplay.models.data.channel.ChannelDtoResponse>() {

    /**
     * Index 0 is channel; any other name gives -1.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of("channel")

    private val channelAdapter: JsonAdapter<ChannelDto> =
        moshi.adapter(
            live.vkplay.models.data.channel.ChannelDto::class
                .java,
            emptySet(),
            "channel",
        )

    /**
     * 40 is the exact length of GeneratedJsonAdapter(ChannelDtoResponse): 21 + 18 + 1 characters.
     */
    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("ChannelDtoResponse").append(')') }

    @Throws(IOException::class)
    override fun fromJson(reader: com.squareup.moshi.JsonReader): live.vkplay.models.data.channel.ChannelDtoResponse {
        var channel: live.vkplay.models.data.channel.ChannelDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null channel fails here; a later duplicate channel key replaces an earlier
                // one.
                0 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channel",
                    "channel",
                    reader,
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without channel, including an empty {}, fails here after its closing brace has
        // been consumed.
        return live.vkplay.models.data.channel.ChannelDtoResponse(
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: live.vkplay.models.data.channel.ChannelDtoResponse?,
    ) {
        // Rejects a null response; otherwise toJson always writes exactly one key, channel.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        channelAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }
}
