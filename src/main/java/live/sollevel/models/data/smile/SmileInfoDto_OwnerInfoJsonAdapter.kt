/*
 * Converts SmileInfoDto.OwnerInfo to and from a JSON object holding a "blog" and a "stream", both
 * required. The "blog" key fills the property channelWithoutIdDto, so every error call passes both
 * names. The nested values go to whatever adapters the Moshi instance returns for
 * ChannelWithoutIdDto and Stream.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import live.vkplay.models.data.channel.ChannelWithoutIdDto
import live.sollevel.models.data.stream.Stream

import com.squareup.moshi.internal.Util

class SmileInfoDto_OwnerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SmileInfoDto.OwnerInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "blog",
        "stream"
    )

    /**
     * The label passed to the lookup is the Kotlin property name, not the JSON key "blog".
     */
    private val channelAdapter: JsonAdapter<ChannelWithoutIdDto> = moshi.adapter(
        ChannelWithoutIdDto::class.java,
        emptySet(),
        "channelWithoutIdDto"
    )

    private val streamAdapter: JsonAdapter<Stream> = moshi.adapter(
        Stream::class.java,
        emptySet(),
        "stream"
    )

    /**
     * Keys may arrive in either order, and unknown keys are skipped. A JSON null for either key
     * throws at once. A key that never appears throws after endObject, so an object holding only
     * "blog" fails on "stream".
     */
    override fun fromJson(reader: JsonReader): SmileInfoDto.OwnerInfo {
        reader.beginObject()
        var channel: ChannelWithoutIdDto? = null
        var stream: Stream? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    if (channelAdapter.fromJson(reader).also { channel = it } == null) {
                        throw Util.unexpectedNull(
                            "channelWithoutIdDto",
                            "blog", reader
                        )
                    }

                1 ->
                    if (streamAdapter.fromJson(reader).also { stream = it } == null) {
                        throw Util.unexpectedNull(
                            "stream",
                            "stream", reader
                        )
                    }
            }
        }
        reader.endObject()
        return SmileInfoDto.OwnerInfo(
            channelWithoutIdDto = channel ?: throw Util.missingProperty(
                "channelWithoutIdDto",
                "blog",
                reader
            ),
            stream = stream ?: throw Util.missingProperty("stream", "stream", reader)
        )
    }

    /**
     * Writes channelWithoutIdDto back under "blog", so reading the output with fromJson restores
     * the same property.
     */
    override fun toJson(writer: JsonWriter, value_: SmileInfoDto.OwnerInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blog")
        channelAdapter.toJson(writer, value_.channelWithoutIdDto)
        writer.name("stream")
        streamAdapter.toJson(writer, value_.stream)
        writer.endObject()
    }

    /**
     * 44 is the exact length: 21 for the prefix, 22 for "SmileInfoDto.OwnerInfo" and 1 for the
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("SmileInfoDto.OwnerInfo")
            append(')')
        }
    }
}
