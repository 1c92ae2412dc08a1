/*
 * Reads and writes the streams object with Moshi. The list is decoded by an adapter that Moshi
 * builds for a List of StreamWithSlotInfoDto, and that adapter uses the element type's adapter for
 * each entry.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreamsWithSlotInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamsWithSlotInfoResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("streams")

    /**
     * The parameterized type lets Moshi create a collection adapter whose elements are
     * StreamWithSlotInfoDto rather than raw maps.
     */
    private val streamsAdapter: JsonAdapter<List<StreamWithSlotInfoDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StreamWithSlotInfoDto::class.java
            ),
            emptySet(),
            "streams"
        )

    override fun fromJson(reader: JsonReader): StreamsWithSlotInfoResponse {
        reader.beginObject()
        var streams: List<StreamWithSlotInfoDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null streams value throws unexpectedNull; an empty array is accepted and
                    // gives an empty list.
                    streams = streamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streams", "streams", reader)
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If streams never appeared in the object, missingProperty is thrown here.
        return StreamsWithSlotInfoResponse(
            streams = streams ?: throw Util.missingProperty("streams", "streams", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamsWithSlotInfoResponse?) {
        // Null input is rejected; wrap the adapter in nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streams")
        streamsAdapter.toJson(writer, value.streams)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is the exact length of the built string: 21 for GeneratedJsonAdapter(, 27 for the
        // class name and 1 for the parenthesis.
        return (StringBuilder(49).append("GeneratedJsonAdapter(")).append("StreamsWithSlotInfoResponse")
            .append(')').toString()
    }
}
