/*
 * Maps StreamSlotMetaDataResponse to and from a JSON object whose single data key holds a
 * StreamSlotMetaResponse. That value is decoded by the adapter Moshi supplies for its type.
 * Reading loops over every key, keeps only data and skips the rest, then requires that data was
 * found.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSlotMetaDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamSlotMetaDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<StreamSlotMetaResponse> =
        moshi.adapter(StreamSlotMetaResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): StreamSlotMetaDataResponse {
        var data: StreamSlotMetaResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error helpers receive the property name data_ and the JSON name data, and
                // both strings go into the exception text.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Repeated data keys are accepted, and the last value read wins because the loop
        // overwrites the local.
        return StreamSlotMetaDataResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * A null value is refused outright, so callers that need nullable output must wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: StreamSlotMetaDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * Capacity 48 is the exact length of the resulting string: 21 plus 26 plus 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("StreamSlotMetaDataResponse")
        append(')')
    }
}
