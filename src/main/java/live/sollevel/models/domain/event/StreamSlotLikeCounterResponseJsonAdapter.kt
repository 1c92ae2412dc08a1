/*
 * Converts StreamSlotLikeCounterResponse to and from a JSON object with one key, stream. That
 * value is handed to the nested StreamSlotLikeCounterDto adapter, which is resolved from Moshi at
 * construction. Any other keys are skipped, and the result is built only after the whole object
 * has been read.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSlotLikeCounterResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamSlotLikeCounterResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stream")

    private val streamAdapter: JsonAdapter<StreamSlotLikeCounterDto> =
        moshi.adapter(StreamSlotLikeCounterDto::class.java, emptySet(), "stream")

    override fun fromJson(reader: JsonReader): StreamSlotLikeCounterResponse {
        var stream: StreamSlotLikeCounterDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A stream key that holds null throws unexpectedNull rather than leaving the local
                // unset.
                0 -> stream = streamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "stream",
                    "stream",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the input had no stream key at all, the local is still null here and missingProperty
        // throws, for example for {} or {"other":1}.
        return StreamSlotLikeCounterResponse(
            stream = stream ?: throw Util.missingProperty("stream", "stream", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamSlotLikeCounterResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream")
        streamAdapter.toJson(writer, value.stream)
        writer.endObject()
    }

    /**
     * Capacity 51 matches the final string length: 21 for the prefix, 29 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("StreamSlotLikeCounterResponse")
        append(')')
    }
}
