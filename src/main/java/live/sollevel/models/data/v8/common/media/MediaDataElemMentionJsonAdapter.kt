/*
 * Converts MediaDataElemMention to and from a JSON object with a required "type" string, a
 * required "userId" number and an optional "channelUrl" string. Three adapters are built once per
 * instance. One String adapter reads type, a Long adapter reads userId, and a second String
 * adapter reads channelUrl and keeps its null results instead of rejecting them. fromJson scans
 * the keys once, skips unknown pairs and validates the required values after endObject. toJson
 * writes the three keys in declaration order.
 */
package live.sollevel.models.data.v8.common.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ###### Generated Adapter
 *
 * Adapter является обратной стороной [live.sollevel.models.data.v8.common.media.MediaDataElemMention] в (De)Serialization'е
 */
@Suppress("unused")
class MediaDataElemMentionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaDataElemMention>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "channelUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * userId must be a JSON whole number that fits in a Long; anything else makes the reader throw
     * instead of storing a value.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "userId"
    )

    /**
     * This is the same String type as stringAdapter but typed as nullable, so a null channelUrl is
     * accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "channelUrl"
    )

    override fun fromJson(reader: JsonReader): MediaDataElemMention {
        var type: String? = null
        var userId: Long? = null
        var channelUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // The local starts as null rather than 0, so a real id of 0 and a missing id stay
                // distinct until the missingProperty check.
                1 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                // Both a JSON null and an absent key end up as a null channelUrl.
                2 -> channelUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type":"t","userId":7} builds a mention with channelUrl null, while
        // leaving out userId throws missingProperty("userId").
        return MediaDataElemMention(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            channelUrl = channelUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaDataElemMention?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        writer.name("channelUrl")
        nullableStringAdapter.toJson(writer, value.channelUrl)
        writer.endObject()
    }

    /**
     * The capacity 42 is 21 for "GeneratedJsonAdapter(", plus 20 for "MediaDataElemMention", plus
     * 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MediaDataElemMention").append(')')
    }
}
