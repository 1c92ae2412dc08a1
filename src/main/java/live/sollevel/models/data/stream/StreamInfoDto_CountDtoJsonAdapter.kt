/*
 * Reads and writes StreamInfoDto.CountDto, the type of StreamInfoDto's required "count" object.
 * "viewers" must appear and be non-null, "likes" may be absent or null, and unknown keys are
 * skipped. toJson always emits both keys in that order, and the two delegate adapters come from
 * the Moshi instance at construction.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This adapter handles JSON parse/convert process of [StreamInfoDto.CountDto]
 */
internal class StreamInfoDto_CountDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamInfoDto.CountDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("viewers", "likes")

    /**
     * Primitive long type, so viewers must be a number; the likes adapter below uses the boxed
     * type and can hold null.
     */
    private val viewersAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "viewers",
    )
    private val likesAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "likes",
    )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): StreamInfoDto.CountDto {
        var viewers: Long? = null

        var likes: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "viewers" repeats, each value overwrites the last, so the final one wins.
                    viewers = viewersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "viewers",
                        "viewers",
                        reader,
                    )
                }
                1 -> likes = likesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so a missing viewers key is reported once the
        // whole object has been read.
        return StreamInfoDto.CountDto(
            viewers = viewers ?: throw Util.missingProperty("viewers", "viewers", reader),
            likes = likes,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamInfoDto.CountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewers")
        viewersAdapter.toJson(writer, value_.viewers)
        writer.name("likes")
        likesAdapter.toJson(writer, value_.likes)
        writer.endObject()
    }

    /**
     * 44 is 21 characters for "GeneratedJsonAdapter(", plus 22 for "StreamInfoDto.CountDto", plus
     * 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("StreamInfoDto.CountDto").append(')')
    }
}
