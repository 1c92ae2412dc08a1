/*
 * Reads and writes ChannelDataResponse as a JSON object with one required "data" field, passing
 * that field's content to the Moshi adapter for ChannelDtoResponse. fromJson walks the object's
 * names, keeps the last "data" value if the key repeats, and skips every other key. toJson writes
 * exactly that single key.
 */
package live.vkplay.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class ChannelDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<ChannelDtoResponse> = moshi.adapter(ChannelDtoResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ChannelDataResponse {
        var data: ChannelDtoResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 when the name matches "data" in options and -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    // An explicit JSON null for "data" fails here at once, while a missing key
                    // fails only after endObject through missingProperty.
                    if (data == null) {
                        throw JsonUtil.unexpectedNull("data_", "data", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ChannelDataResponse(
            data = data ?: throw JsonUtil.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The 41 passed to buildString only sets the builder's initial capacity.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ChannelDataResponse").append(')')
    }
}
