/*
 * Translates StreamSlotMetaResponse to and from JSON by wrapping one required stream key around
 * the StreamSlotMeta adapter taken from Moshi. Parsing tolerates extra keys and any key order. It
 * fails if stream is absent or explicitly null, so a response like {"stream":null} is rejected
 * even though every field inside StreamSlotMeta is optional.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSlotMetaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamSlotMetaResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stream")

    private val streamAdapter: JsonAdapter<StreamSlotMeta> =
        moshi.adapter(StreamSlotMeta::class.java, emptySet(), "stream")

    override fun fromJson(reader: JsonReader): StreamSlotMetaResponse {
        var stream: StreamSlotMeta? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
        // This is reached only after endObject, so a missing stream is reported once the entire
        // object has been consumed.
        return StreamSlotMetaResponse(
            stream = stream ?: throw Util.missingProperty("stream", "stream", reader)
        )
    }

    /**
     * Null input is refused here, so callers needing nullable output must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: StreamSlotMetaResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream")
        streamAdapter.toJson(writer, value.stream)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact output length: 21 plus 22 plus 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("StreamSlotMetaResponse")
        append(')')
    }
}
