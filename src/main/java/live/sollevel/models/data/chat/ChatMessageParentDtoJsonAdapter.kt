/*
 * Converts ChatMessageParentDto to and from JSON with Moshi, using the same scheme as the message
 * adapter but over six fields. Delegate adapters are resolved once at construction. fromJson fills
 * nullable locals as keys arrive and enforces the required createdAt, data, id and isPrivate only
 * after the object ends. toJson writes all six names in a fixed order. Only author and styles may
 * be absent.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.textblock.TextBlockDto

class ChatMessageParentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessageParentDto>() {

    override fun toString(): String = "GeneratedJsonAdapter(ChatMessageParentDto)"

    /**
     * selectName returns indices in this order, from 0 for author to 5 for isPrivate; renaming or
     * reordering a name here requires matching changes to the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("author", "createdAt", "data", "id", "styles", "isPrivate")

    private val nullableMessageAuthorDtoAdapter: JsonAdapter<MessageAuthorDto?> = moshi.adapter(
        MessageAuthorDto::class.java, emptySet(),
        "author"
    )

    /**
     * Primitive long for the required createdAt; unlike the message adapter there is no nullable
     * long, because the parent has no time code.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "createdAt"
    )

    private val textBlockDtoListAdapter: JsonAdapter<List<TextBlockDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TextBlockDto::class.java
            ), emptySet(), "data"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "styles"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isPrivate"
    )

    /**
     * Fields may arrive in any order, and a key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ChatMessageParentDto {
        var author0: MessageAuthorDto? = null
        var createdAt1: Long? = null
        var data2: List<TextBlockDto>? = null
        var id3: String? = null
        var styles4: List<String>? = null
        var isPrivate5: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    author0 = nullableMessageAuthorDtoAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit null for a required field fails immediately with unexpectedNull,
                    // whereas omitting the key fails later with missingProperty.
                    createdAt1 = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("createdAt", "createdAt", reader)
                }
                2 -> {
                    data2 = textBlockDtoListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("data_", "data", reader)
                }
                3 -> {
                    id3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                4 -> {
                    styles4 = nullableListOfStringAdapter.fromJson(reader)
                }
                5 -> {
                    isPrivate5 = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "isPrivate",
                        "isPrivate",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Skipping the whole value, nested objects included, keeps the reader
                    // positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"createdAt":1,"data":[],"id":"p"} passes the createdAt, data and id checks,
        // then throws missingProperty for isPrivate; the absent author and styles are accepted as
        // null.
        return ChatMessageParentDto(
            author = author0,
            createdAt = createdAt1 ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            data = data2 ?: throw Util.missingProperty("data_", "data", reader),
            id = id3 ?: throw Util.missingProperty("id", "id", reader),
            styles = styles4,
            isPrivate = isPrivate5 ?: throw Util.missingProperty("isPrivate", "isPrivate", reader)
        )
    }

    /**
     * Writes names in the options order, passing a null author or styles to their nullable
     * delegates instead of leaving the name out.
     */
    override fun toJson(writer: JsonWriter, value_: ChatMessageParentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        nullableMessageAuthorDtoAdapter.toJson(writer, value_.author)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("data")
        textBlockDtoListAdapter.toJson(writer, value_.data)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("styles")
        nullableListOfStringAdapter.toJson(writer, value_.styles)
        writer.name("isPrivate")
        booleanAdapter.toJson(writer, value_.isPrivate)
        writer.endObject()
    }
}
