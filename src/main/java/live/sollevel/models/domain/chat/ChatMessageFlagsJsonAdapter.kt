/*
 * Converts ChatMessageFlags to and from a JSON object with Moshi. fromJson walks the object's
 * fields once and matches each name against a fixed options table. It stores each boolean in a
 * nullable local and builds the data class only after endObject, so a missing or null field fails
 * with a JsonDataException that names it. toJson writes both fields in a fixed order.
 */
package live.sollevel.models.domain.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatMessageFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageFlags>() {

    /**
     * The order of these names fixes the indexes selectName returns: 0 is isFirstMessage and 1 is
     * isParentDeleted. Reordering the strings without changing the when branches would swap the
     * two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isFirstMessage", "isParentDeleted")

    /**
     * One Boolean adapter serves both fields because they share a type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isFirstMessage")

    @Suppress("ReturnCount")
    override fun fromJson(reader: JsonReader): ChatMessageFlags {
        // The locals stay null until their key is seen, which is how a missing key is told apart
        // from false.
        var isFirstMessage: Boolean? = null
        var isParentDeleted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped together with their value, so extra fields
                    // in the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isFirstMessage =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isFirstMessage", "isFirstMessage", reader)
                }
                1 -> {
                    isParentDeleted =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isParentDeleted", "isParentDeleted", reader)
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each branch overwrites its local.
        return ChatMessageFlags(
            isFirstMessage = isFirstMessage ?: throw Util.missingProperty("isFirstMessage", "isFirstMessage", reader),
            isParentDeleted = isParentDeleted ?: throw Util.missingProperty("isParentDeleted", "isParentDeleted", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageFlags?) {
        // A null value cannot be written here; callers that need null output go through
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isFirstMessage")
        booleanAdapter.toJson(writer, value_.isFirstMessage)
        writer.name("isParentDeleted")
        booleanAdapter.toJson(writer, value_.isParentDeleted)
        writer.endObject()
    }

    /**
     * The capacity is 38 = 21 for the prefix + 16 for the class name + 1 for the parenthesis, so
     * the builder is sized exactly.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ChatMessageFlags")
        append(')')
    }
}
