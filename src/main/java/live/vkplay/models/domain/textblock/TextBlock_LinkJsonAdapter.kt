/*
 * Reads and writes TextBlock.Link as a JSON object whose content and url keys are both required
 * and non-null. fromJson stores each value in a local while it walks the object and builds the
 * Link only after endObject, so key order does not matter.
 */
package live.vkplay.models.domain.textblock

import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("unused")
class TextBlock_LinkJsonAdapter(moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<TextBlock.Link>() {
    /**
     * Option indexes 0 and 1 match the when branches in fromJson, so reordering these names
     * changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "url")

    private val stringAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "content")

    public override fun fromJson(reader: JsonReader): TextBlock.Link {
        var content: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; its name and value are skipped, so
            // extra keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
				0 -> {
					content = stringAdapter.fromJson(reader)
					if (content == null) throw JsonUtil.unexpectedNull("content", "content", reader)
				}
				1 -> {
					url = stringAdapter.fromJson(reader)
					if (url == null) throw JsonUtil.unexpectedNull("url", "url", reader)
				}
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty, while an
        // explicit JSON null already threw unexpectedNull above.
        return TextBlock.Link(
			content = content ?: throw JsonUtil.missingProperty("content", "content", reader),
			url = url ?: throw JsonUtil.missingProperty("url", "url", reader)
		)
    }

    public override fun toJson(
        writer2: com.squareup.moshi.JsonWriter,
        value_: TextBlock.Link?
    ) {
        if (value_ == null)
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer2.beginObject()
        writer2.name("content")
        stringAdapter.toJson(writer2, value_.content)
        writer2.name("url")
        stringAdapter.toJson(writer2, value_.url)
        writer2.endObject()
    }

    public override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("TextBlock.Link").append(')').toString()
}
