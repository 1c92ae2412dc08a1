/*
 * Converts the envelope {"data": ...} to and from StreamDataResponseDto and hands the inner value
 * to whatever adapter Moshi supplies for StreamResponseDto. fromJson requires "data" to be present
 * and non-null, skips any other key and keeps the last "data" if the key repeats. toJson writes
 * the single key back, so the Kotlin property name streamResponseDto never appears in the JSON.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This adapter handles JSON parse/convert process of [StreamDataResponseDto]
 */
internal class StreamDataResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamDataResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val streamResponseDtoAdapter: JsonAdapter<StreamResponseDto> = moshi.adapter(
        StreamResponseDto::class.java,
        emptySet(),
        "streamResponseDto",
    )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): StreamDataResponseDto {
        var streamResponseDto: StreamResponseDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the Kotlin property and the JSON key, so the message
                    // points at either spelling.
                    streamResponseDto = streamResponseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "streamResponseDto",
                        "data",
                        reader,
                    )
                }
                -1 -> {
                    // Any other key at this level is discarded along with its value, including
                    // nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamDataResponseDto(
            streamResponseDto = streamResponseDto ?: throw Util.missingProperty(
                "streamResponseDto",
                "data",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamDataResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        streamResponseDtoAdapter.toJson(writer, value_.streamResponseDto)
        writer.endObject()
    }

    /**
     * 43 is 21 characters for "GeneratedJsonAdapter(", plus 21 for "StreamDataResponseDto", plus 1
     * for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("StreamDataResponseDto").append(')')
    }
}
