/*
 * Reads and writes a SendTextBlock.Text as a JSON object with keys type, content and modificator.
 * type and content are required, while modificator may be null or absent. fromJson gathers values
 * into nullable locals and skips unknown keys. It then throws after endObject for any missing
 * required key. toJson writes the three keys in a fixed order.
 */
package live.sollevel.models.domain.textblock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendTextBlock_TextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendTextBlock.Text>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "content",
        "modificator"
    )

    val typeAdapter: JsonAdapter<TypeBlock> = moshi.adapter(
        TypeBlock::class.java,
        emptySet(),
        "type"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "content"
    )

    /**
     * The JSON form of Modificator comes from whatever adapter Moshi finds for that type, and a
     * null result from it is accepted as no modificator.
     */
    val modificatorAdapter: JsonAdapter<Modificator> = moshi.adapter(
        Modificator::class.java,
        emptySet(),
        "modificator"
    )

    override fun fromJson(reader: JsonReader): SendTextBlock.Text {
        var type: TypeBlock? = null
        var content: String? = null
        var modificator: Modificator? = null

        reader.beginObject()
        while (reader.hasNext()) {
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
                    // There is no null check, so a JSON null and an absent key both leave
                    // modificator null.
                    modificator = modificatorAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped together before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The data class declares content as var, so callers may change it after parsing.
        return SendTextBlock.Text(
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
            modificator = modificator
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTextBlock.Text?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("modificator")
        // The key name is always written, but what follows for a null modificator depends on
        // modificatorAdapter and on the writer's null setting.
        modificatorAdapter.toJson(writer, value.modificator)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SendTextBlock.Text)"
    }
}
