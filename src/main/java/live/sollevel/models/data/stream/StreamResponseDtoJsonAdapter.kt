/*
 * Parses and writes the response envelope. Its only known key, stream, holds the stream info and
 * is delegated to the StreamInfoDto adapter. Any other key is skipped while reading.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class StreamResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StreamResponseDto>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("stream")
    
    private val streamInfoDtoAdapter: JsonAdapter<StreamInfoDto> =
        moshi.adapter(StreamInfoDto::class.java, emptySet(), "streamInfoDto")

    override fun toString(): String = "GeneratedJsonAdapter(StreamResponseDto)"

    override fun fromJson(reader: JsonReader): StreamResponseDto {
        var streamInfoDto: StreamInfoDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name both the property, streamInfoDto, and the JSON key, stream. An
                // explicit null throws here, and absence throws once the object has ended.
                0 -> streamInfoDto = streamInfoDtoAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("streamInfoDto", "stream", reader)
            }
        }
        reader.endObject()
        return StreamResponseDto(
            streamInfoDto ?: throw JsonUtil.missingProperty("streamInfoDto", "stream", reader)
        )
    }

    /**
     * A null response is rejected with NullPointerException. Otherwise the output is always a
     * one-key object whose content is written by the StreamInfoDto adapter.
     */
    override fun toJson(writer: JsonWriter, value_: StreamResponseDto?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream")
        streamInfoDtoAdapter.toJson(writer, value_.streamInfoDto)
        writer.endObject()
    }
}
