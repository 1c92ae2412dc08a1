/*
 * Reads and writes MessageAuthorDto.Badge as a JSON object holding one optional mediumUrl string.
 * Unknown keys are skipped. A missing mediumUrl and a null one both give a Badge whose mediumUrl
 * is null, and toJson writes that single field back.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MessageAuthorDto_BadgeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageAuthorDto.Badge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediumUrl")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "mediumUrl",
    )

    override fun fromJson(reader: JsonReader): MessageAuthorDto.Badge {
        reader.beginObject()
        var mediumUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // There is no null check, so a JSON null is stored as it is, and a repeated
                    // key overwrites the earlier value.
                    mediumUrl = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return MessageAuthorDto.Badge(
            mediumUrl = mediumUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value: MessageAuthorDto.Badge?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mediumUrl")
        stringAdapter.toJson(writer, value.mediumUrl)
        writer.endObject()
    }

    /**
     * 44 is the exact length: 21 characters for the prefix, 22 for MessageAuthorDto.Badge and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("MessageAuthorDto.Badge")
        append(')')
    }
}
