/*
 * Converts ChatMessageDto to and from JSON with Moshi, which finds this adapter through the naming
 * convention that @JsonClass(generateAdapter = true) sets up and passes in its Moshi instance. The
 * constructor resolves one delegate adapter per field type a single time, and fromJson and toJson
 * reuse them for every message. fromJson collects fields into local nullable slots in whatever
 * order the keys arrive. It checks the four required fields (createdAt, data, id, isPrivate) only
 * after the object is closed. toJson writes all nine names in a fixed order.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.textblock.TextBlockDto
import live.sollevel.models.domain.chat.ChatMessageFlags

class ChatMessageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessageDto>() {

    override fun toString(): String = "GeneratedJsonAdapter(ChatMessageDto)"

    /**
     * The order of names fixes the indices that selectName returns, so the when branches in
     * fromJson must keep this order: 0 is timeCode, 4 is createdAt and 8 is isPrivate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeCode", "author", "parent",
        "flags", "createdAt", "data", "id", "styles", "isPrivate")

    /**
     * The boxed Long type is used for the optional timeCode, so a null value can be carried.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "timeCode")

    private val nullableMessageAuthorDtoAdapter: JsonAdapter<MessageAuthorDto?> =
        moshi.adapter(MessageAuthorDto::class.java, emptySet(), "author")

    private val nullableChatMessageParentDtoAdapter:
            JsonAdapter<ChatMessageParentDto?> = moshi.adapter(ChatMessageParentDto::class.java,
        emptySet(), "parent")

    private val nullableChatMessageFlagsAdapter: JsonAdapter<ChatMessageFlags?> =
        moshi.adapter(ChatMessageFlags::class.java, emptySet(), "flags")

    /**
     * The primitive long type serves the required createdAt; a null coming out of it is rejected
     * in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createdAt")

    private val textBlockDtoListAdapter:
            JsonAdapter<List<TextBlockDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        TextBlockDto::class.java), emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableListOfStringAdapter:
            JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "styles")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isPrivate")

    /**
     * Each slot stays null until its key is seen; a repeated key overwrites the earlier value, so
     * the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): ChatMessageDto {
        var timeCode0: Long? = null
        var author1: MessageAuthorDto? = null
        var parent2: ChatMessageParentDto? = null
        var flags3: ChatMessageFlags? = null
        var createdAt4: Long? = null
        var data4: List<TextBlockDto>? = null
        var id5: String? = null
        var styles6: List<String>? = null
        var isPrivate7: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeCode0 = nullableLongAdapter.fromJson(reader)
                }
                1 -> {
                    author1 = nullableMessageAuthorDtoAdapter.fromJson(reader)
                }
                2 -> {
                    parent2 = nullableChatMessageParentDtoAdapter.fromJson(reader)
                }
                3 -> {
                    flags3 = nullableChatMessageFlagsAdapter.fromJson(reader)
                }
                4 -> {
                    // Required fields reject an explicit JSON null at once with unexpectedNull,
                    // naming the field and the reader path, instead of waiting for the end of the
                    // object.
                    createdAt4 = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("createdAt", "createdAt", reader)
                }
                5 -> {
                    data4 = textBlockDtoListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("data_", "data", reader)
                }
                6 -> {
                    id5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                7 -> {
                    styles6 = nullableListOfStringAdapter.fromJson(reader)
                }
                8 -> {
                    isPrivate7 = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isPrivate", "isPrivate",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unrecognized key
                    // with a structured value leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty here. For example,
        // {"id":"a","data":[],"isPrivate":false} fails on createdAt, while the absent timeCode,
        // author, parent, flags and styles simply stay null.
        return ChatMessageDto(
            timeCode = timeCode0,
            author = author1,
            parent = parent2,
            flags = flags3,
            createdAt = createdAt4 ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            data = data4 ?: throw Util.missingProperty("data_", "data", reader),
            id = id5 ?: throw Util.missingProperty("id", "id", reader),
            styles = styles6,
            isPrivate = isPrivate7 ?: throw Util.missingProperty("isPrivate", "isPrivate", reader)
        )
    }

    /**
     * Refuses a null message outright, then writes every key in the options order. Null field
     * values are passed to the nullable delegates rather than having their names skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: ChatMessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeCode")
        nullableLongAdapter.toJson(writer, value_.timeCode)
        writer.name("author")
        nullableMessageAuthorDtoAdapter.toJson(writer, value_.author)
        writer.name("parent")
        nullableChatMessageParentDtoAdapter.toJson(writer, value_.parent)
        writer.name("flags")
        nullableChatMessageFlagsAdapter.toJson(writer, value_.flags)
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
