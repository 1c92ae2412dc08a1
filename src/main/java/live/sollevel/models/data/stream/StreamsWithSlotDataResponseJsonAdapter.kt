/*
 * Reads and writes the single-key JSON envelope of StreamsWithSlotDataResponse. The inner object
 * goes through an adapter that Moshi supplies for StreamsWithSlotInfoResponse.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamsWithSlotDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamsWithSlotDataResponse>() {

    /**
     * Only data is recognised: selectName returns 0 for it and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<StreamsWithSlotInfoResponse> =
        moshi.adapter(
            StreamsWithSlotInfoResponse::class.java,
            emptySet(),
            "data"
        )

    override fun fromJson(reader: JsonReader): StreamsWithSlotDataResponse {
        reader.beginObject()
        var data: StreamsWithSlotInfoResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null data fails here. The first argument, data_, is the
                    // property name shown in the error; the second is the JSON key.
                    data = dataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Other keys are skipped together with their values, so extra fields in the
                    // envelope are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without data, such as {}, throws missingProperty after the object is closed.
        return StreamsWithSlotDataResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamsWithSlotDataResponse?) {
        // Writing null needs nullSafe() around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is the exact length of the result: 21 for GeneratedJsonAdapter(, 27 for the class
        // name and 1 for the parenthesis.
        return (StringBuilder(49).append("GeneratedJsonAdapter(")).append("StreamsWithSlotDataResponse")
            .append(')').toString()
    }
}
