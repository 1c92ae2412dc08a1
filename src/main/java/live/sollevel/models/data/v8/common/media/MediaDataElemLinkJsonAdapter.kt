/*
 * Converts MediaDataElemLink to and from a JSON object with three required strings, "type",
 * "content" and "url", and an optional boolean, "explicit". One String adapter reads all three
 * strings, and a null result for any of them throws. A separate Boolean adapter lets explicit be
 * null or absent. fromJson collects the values into nullable locals in a single pass and checks
 * the required ones after endObject. toJson writes all four keys in declaration order.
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
 * Adapter является обратной стороной [live.sollevel.models.data.v8.common.media.MediaDataElemLink] в (De)Serialization'е
 */
@Suppress("unused")
class MediaDataElemLinkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaDataElemLink>() {

    /**
     * The indices 0 to 3 are tied to the when branches below. Inserting a name here shifts every
     * index after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "url", "explicit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * javaObjectType requests the boxed Boolean rather than the primitive boolean, which matches
     * the nullable explicit field.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "explicit"
    )

    override fun fromJson(reader: JsonReader): MediaDataElemLink {
        var type: String? = null
        var content: String? = null
        var url: String? = null
        var explicit: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three strings fails at the key that holds it, before
                // later keys are read.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                // There is no null check here, so a JSON null and a missing key both leave
                // explicit null and cannot be told apart afterwards.
                3 -> explicit = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order type, content, url. For example,
        // {"url":"u","content":"c"} throws missingProperty for "type".
        return MediaDataElemLink(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            explicit = explicit
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaDataElemLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("explicit")
        booleanAdapter.toJson(writer, value.explicit)
        writer.endObject()
    }

    /**
     * The capacity 39 is 21 for "GeneratedJsonAdapter(", plus 17 for "MediaDataElemLink", plus 1
     * for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MediaDataElemLink").append(')')
    }
}
