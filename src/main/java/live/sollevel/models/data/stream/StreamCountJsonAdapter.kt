/*
 * Converts a JSON object with a required "viewers" number and an optional "likes" number to and
 * from StreamCount. fromJson reads the object in one pass, matches each key against options and
 * keeps the last value seen for a repeated key, then builds the result once the object closes.
 * toJson writes both keys back in a fixed order. Both delegate adapters are resolved from the
 * Moshi instance once, at construction.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This adapter handles JSON parse/convert process of [StreamCount]
 */
internal class StreamCountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamCount>() {

    private val options: JsonReader.Options = JsonReader.Options.of("viewers", "likes")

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
    override fun fromJson(reader: JsonReader): StreamCount {
        var viewers: Long? = null

        var likes: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for viewers is rejected here, while a viewers key that never
                    // appears is caught after the loop, so the two failures give different
                    // messages.
                    viewers = viewersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "viewers",
                        "viewers",
                        reader,
                    )
                }
                1 -> likes = likesAdapter.fromJson(reader)
                -1 -> {
                    // The name and its whole value are discarded, including any nested object or
                    // array, so unrecognized fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamCount(
            viewers = viewers ?: throw Util.missingProperty("viewers", "viewers", reader),
            likes = likes,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamCount?) {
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
     * A capacity of 33 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 11 for "StreamCount" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("StreamCount").append(')')
    }
}
