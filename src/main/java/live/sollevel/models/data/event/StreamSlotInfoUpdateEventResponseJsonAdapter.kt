/*
 * Maps StreamSlotInfoUpdateEventResponse to and from a JSON object with one key, "stream", whose
 * value is read and written by Moshi's adapter for StreamSlotInfoUpdateEventDto. Unknown keys are
 * skipped. An explicit null fails while reading, and an absent key fails after the object is
 * closed.
 */
package live.sollevel.models.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSlotInfoUpdateEventResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamSlotInfoUpdateEventResponse>() {
    /**
     * selectName returns 0 for "stream" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stream")

    private val streamAdapter: JsonAdapter<StreamSlotInfoUpdateEventDto> =
        moshi.adapter(
            StreamSlotInfoUpdateEventDto::class.java,
            emptySet(),
            "stream",
        )

    override fun fromJson(reader: JsonReader): StreamSlotInfoUpdateEventResponse {
        var streamValue: StreamSlotInfoUpdateEventDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With a duplicated "stream" key, only the last value survives.
            when (reader.selectName(options)) {
                0 ->
                    streamValue =
                        streamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "stream",
                            "stream",
                            reader,
                        )

                -1 -> {
                    // The name and the value both have to be skipped, or the next loop would read
                    // the unknown value as a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with a null means the key never appeared, because an explicit null
        // was already rejected inside the loop.
        return StreamSlotInfoUpdateEventResponse(
            stream = streamValue ?: throw Util.missingProperty("stream", "stream", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamSlotInfoUpdateEventResponse?) {
        // Null input is refused here; writing a null requires the nullSafe wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream")
        streamAdapter.toJson(writer, value_.stream)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(55) {
            // A capacity of 55 is exact: 21 characters for the prefix, 33 for the type name and 1
            // for ')'.
            append("GeneratedJsonAdapter(").append("StreamSlotInfoUpdateEventResponse").append(')')
        }
}
