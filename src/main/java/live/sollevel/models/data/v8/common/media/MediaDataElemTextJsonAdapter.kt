/*
 * Reads and writes MediaDataElemText as a JSON object with two required strings, "type" and
 * "content". One shared String adapter parses both values. fromJson reads the object once,
 * rejecting null values as it meets them and missing keys once the object is closed. toJson writes
 * type first and then content.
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
 * Adapter является обратной стороной [live.sollevel.models.data.v8.common.media.MediaDataElemText] в (De)Serialization'е
 */
@Suppress("unused")
class MediaDataElemTextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaDataElemText>() {

    /**
     * Index 0 is type and index 1 is content, and these must stay in step with the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * Key order in the input does not matter, because {"content":"hi","type":"t"} fills both
     * locals exactly as the reverse order would.
     */
    override fun fromJson(reader: JsonReader): MediaDataElemText {
        var type: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Unknown keys such as "id" were already skipped in the loop, so only the two known values
        // reach the checks below.
        reader.endObject()
        // For example, {"type":"t"} throws missingProperty for "content", and type is checked
        // first when both keys are missing.
        return MediaDataElemText(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaDataElemText?) {
        // Callers that may hold a null value wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity 39 is 21 for "GeneratedJsonAdapter(", plus 17 for "MediaDataElemText", plus 1
     * for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MediaDataElemText").append(')')
    }
}
