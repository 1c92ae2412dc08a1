/*
 * Reads and writes the outer envelope {"data": {...}}, handing the inner object to the adapter
 * Moshi supplies for ChannelStateEventResponse. fromJson scans the object, keeps the data value,
 * skips other keys, and fails if data was null or never appeared. toJson writes only that one key.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ChannelStateEventDataResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChannelStateEventDataResponse>() {
    private val options: Options = Options.of("data")

    /**
     * Resolved once in the constructor, so nested channel parsing goes through whatever adapter
     * Moshi provides for ChannelStateEventResponse.
     */
    private val responseAdapter: JsonAdapter<ChannelStateEventResponse> = moshi.adapter(ChannelStateEventResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ChannelStateEventDataResponse {
        var data_: ChannelStateEventResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here; a repeated data key overwrites the earlier value.
                0 -> data_ = responseAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is reported only here, after endObject has consumed the closing brace.
        return ChannelStateEventDataResponse(
            data = data_ ?: throw missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelStateEventDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("data")
            responseAdapter.toJson(writer, value_.data)
            writer.endObject()
        }

    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ChannelStateEventDataResponse").append(')')
    }
}
