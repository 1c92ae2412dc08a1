/*
 * Maps StreamSlotInfoUpdateEventDataResponse to and from a JSON object with one key, "data". The
 * value of that key is handed to Moshi's adapter for StreamSlotInfoUpdateEventResponse. fromJson
 * keeps the last "data" value it sees, skips every other key, and fails if no value arrived.
 */
package live.sollevel.models.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSlotInfoUpdateEventDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamSlotInfoUpdateEventDataResponse>() {
    /**
     * selectName returns 0 for a "data" key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<StreamSlotInfoUpdateEventResponse> =
        moshi.adapter(
            StreamSlotInfoUpdateEventResponse::class.java,
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): StreamSlotInfoUpdateEventDataResponse {
        var dataValue: StreamSlotInfoUpdateEventResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If "data" appears more than once, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 ->
                    dataValue =
                        dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader,
                        )

                -1 -> {
                    // Both skips are needed; skipping only the name would leave the unknown value
                    // to be read as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit null has already failed above with unexpectedNull, so reaching here with
        // null means the key was absent.
        return StreamSlotInfoUpdateEventDataResponse(
            data = dataValue ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamSlotInfoUpdateEventDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(59) {
            // A capacity of 59 is exact: 21 characters for the prefix, 37 for the type name and 1
            // for ')'.
            append("GeneratedJsonAdapter(").append("StreamSlotInfoUpdateEventDataResponse").append(')')
        }
}
