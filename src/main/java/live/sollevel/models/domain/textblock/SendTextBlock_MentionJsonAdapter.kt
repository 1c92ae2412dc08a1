/*
 * Reads and writes a SendTextBlock.Mention as a JSON object with two required keys, type and id.
 * Values are gathered while walking the object, and unknown keys are skipped. The constructor call
 * after endObject throws for whichever key never arrived. toJson writes type, then id.
 */
package live.sollevel.models.domain.textblock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendTextBlock_MentionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendTextBlock.Mention>() {

    val options: JsonReader.Options = JsonReader.Options.of("type", "id")

    val typeAdapter: JsonAdapter<TypeBlock> = moshi.adapter(
        TypeBlock::class.java,
        emptySet(),
        "type"
    )

    /**
     * A JSON null for id is rejected inside the loop, while a missing id is reported only after
     * the whole object has been read.
     */
    val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    override fun fromJson(reader: JsonReader): SendTextBlock.Mention {
        var type: TypeBlock? = null
        var id: String? = null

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
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                -1 -> {
                    // selectName leaves unmatched names unread, so both the name and its whole
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendTextBlock.Mention(
            type = type ?: throw Util.missingProperty(
                "type",
                "type",
                reader
            ),
            id = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTextBlock.Mention?) {
        // Writing null needs nullSafe(); this method never emits JSON null for a whole mention.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SendTextBlock.Mention)"
    }
}
