/*
 * Reads and writes the wrapper object whose only key is "channelPoint". The inner object is
 * delegated to the ChannelPoint adapter that Moshi supplies. Unlike the inner adapter, this one
 * treats the inner value as optional: a missing key or a JSON null both yield a wrapper holding
 * null.
 */
package live.sollevel.chatapi.channelpoints

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelPointApi_ResponseChannelPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<`ChannelPointApi$ResponseChannelPoint`>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channelPoint")

    /**
     * Typed as nullable so that a JSON null for the inner object is accepted rather than rejected.
     */
    private val channelPointAdapter: JsonAdapter<`ChannelPointApi$ChannelPoint`?> =
        moshi.adapter(`ChannelPointApi$ChannelPoint`::class.java, emptySet(), "channelPoint")

    override fun fromJson(reader: JsonReader): `ChannelPointApi$ResponseChannelPoint` {
        var channelPoint: `ChannelPointApi$ChannelPoint`? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check and no missingProperty check after the loop. An absent
                // key simply leaves channelPoint null.
                0 -> channelPoint = channelPointAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return `ChannelPointApi$ResponseChannelPoint`(channelPoint = channelPoint)
    }

    override fun toJson(writer: JsonWriter, value_: `ChannelPointApi$ResponseChannelPoint`?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelPoint")
        // The key is written even when channelPoint is null. The value is handed to the inner
        // adapter unchanged.
        channelPointAdapter.toJson(writer, value_.channelPoint)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ChannelPointApi.ResponseChannelPoint")
        append(')')
    }
}
