/*
 * Handles the middle JSON layer {"channel": {...}}, passing the inner object to the
 * ChannelStateEvent adapter from Moshi. Together with the data adapter, it parses
 * {"data":{"channel":{"state":...,"channelUrl":...}}} one level per adapter. Reading skips unknown
 * keys and throws if channel is null or absent; writing emits only the channel key.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ChannelStateEventResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChannelStateEventResponse>() {
    private val options: Options = Options.of("channel")

    /**
     * Looked up at construction; the checks on state and channelUrl happen inside this nested
     * adapter.
     */
    private val channelAdapter: JsonAdapter<ChannelStateEvent> =
            moshi.adapter(ChannelStateEvent::class.java, emptySet(), "channel")

    override fun fromJson(reader: JsonReader): ChannelStateEventResponse {
        var channel: ChannelStateEvent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null channel value is rejected immediately instead of being stored.
                0 -> channel =
                        channelAdapter.fromJson(reader) ?: throw unexpectedNull("channel", "channel",
                                reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with channel still null means the key never appeared, as with an
        // empty object {}.
        return ChannelStateEventResponse(
            channel = channel ?: throw missingProperty("channel", "channel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelStateEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("channel")
            channelAdapter.toJson(writer, value_.channel)
            writer.endObject()
        }

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ChannelStateEventResponse").append(')')
    }
}
