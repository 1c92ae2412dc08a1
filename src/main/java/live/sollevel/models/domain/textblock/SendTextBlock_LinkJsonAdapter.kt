/*
 * Reads and writes a SendTextBlock.Link as a JSON object with three keys, type, content and url,
 * all of them required. fromJson collects the values into nullable locals while walking the object
 * and skips unknown keys. Only after endObject does it throw for any key that never appeared.
 * toJson writes the three keys back in a fixed order.
 */
package live.sollevel.models.domain.textblock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendTextBlock_LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendTextBlock.Link>() {

    val options: JsonReader.Options = JsonReader.Options.of("type", "content", "url")

    /**
     * TypeBlock values go through whatever adapter Moshi has for that type, so the JSON form of
     * type is decided there and not here.
     */
    val typeAdapter: JsonAdapter<TypeBlock> = moshi.adapter(
        TypeBlock::class.java,
        emptySet(),
        "type"
    )

    /**
     * Shared by content and url. Both are plain strings, and neither accepts JSON null.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "content"
    )

    override fun fromJson(reader: JsonReader): SendTextBlock.Link {
        var type: TypeBlock? = null
        var content: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of options: 0 is type, 1 is content and 2 is url. A
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content",
                        "content",
                        reader
                    )
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader
                    )
                }
                -1 -> {
                    // Needed because selectName does not consume a name it fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so an object holding only url reports type as the missing
        // property.
        return SendTextBlock.Link(
            type = type ?: throw Util.missingProperty(
                "type",
                "type",
                reader
            ),
            content = content ?: throw Util.missingProperty(
                "content",
                "content",
                reader
            ),
            url = url ?: throw Util.missingProperty(
                "url",
                "url",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTextBlock.Link?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SendTextBlock.Link)"
    }
}
