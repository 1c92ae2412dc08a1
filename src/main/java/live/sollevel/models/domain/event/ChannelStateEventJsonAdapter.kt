/*
 * Converts ChannelStateEvent to and from a flat JSON object holding two strings, state and
 * channelUrl. Both fields share one String adapter because they have the same type. Reading stores
 * each value in a nullable local as its key appears, in any order, then requires both when
 * building the event; writing emits state and then channelUrl.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ChannelStateEventJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelStateEvent>() {
    /**
     * Index 0 maps to state and index 1 to channelUrl in the when below.
     */
    private val options: Options = Options.of("state", "channelUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")

    override fun fromJson(reader: JsonReader): ChannelStateEvent {
        var state: String? = null
        var channelUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either string throws unexpectedNull, naming the property, the
                // JSON key and the reader position.
                0 -> state = stringAdapter.fromJson(reader) ?: throw unexpectedNull("state", "state",
                    reader)
                1 -> channelUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("channelUrl",
                    "channelUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"state":"x"} passes through the loop but throws missingProperty for
        // channelUrl here.
        return ChannelStateEvent(
            state = state ?: throw missingProperty("state", "state", reader),
            channelUrl = channelUrl ?: throw missingProperty("channelUrl", "channelUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelStateEvent?) {
        if (value_ == null) {
            // Only non-null values are written; callers that need null output must wrap this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("state")
            stringAdapter.toJson(writer, value_.state)
            writer.name("channelUrl")
            stringAdapter.toJson(writer, value_.channelUrl)
            writer.endObject()
        }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ChannelStateEvent").append(')')
    }
}
