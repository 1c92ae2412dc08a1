/*
 * Converts a pinned-message JSON object to and from PinnedMessageDto with Moshi. The constructor
 * fetches one child adapter per distinct field type, and fromJson and toJson hand each field's
 * value to those adapters. fromJson streams over the object's keys, matches each against a fixed
 * name table, and holds every value in a local. It builds the DTO only after the object is closed,
 * so required fields are checked once all keys have been seen. toJson names the same eleven keys
 * in the table's order.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.chat.MessageAuthorDto
import live.sollevel.models.data.textblock.TextBlockDto

class PinnedMessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PinnedMessageDto>() {
    /**
     * A key's position in this list is the index that selectName returns and that the when in
     * fromJson branches on, so reordering or inserting a name shifts every branch; for example,
     * "kind" is 9 and "reactions" is 10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "reacted",
            "reactable",
            "period",
            "data",
            "author",
            "pinner",
            "writtenAt",
            "createdAt",
            "kind",
            "reactions",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val reactionDtoAdapter: JsonAdapter<ReactionCountDto.ReactionDto> =
        moshi.adapter(ReactionCountDto.ReactionDto::class.java, emptySet(), "reacted")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "reactable")

    /**
     * Resolved from the boxed Integer type rather than the primitive, which lets period be read
     * and written as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "period")

    private val textBlocksAdapter: JsonAdapter<List<TextBlockDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TextBlockDto::class.java),
            emptySet(),
            "data",
        )

    private val messageAuthorAdapter: JsonAdapter<MessageAuthorDto> =
        moshi.adapter(MessageAuthorDto::class.java, emptySet(), "author")

    /**
     * Shared by writtenAt and createdAt, just as messageAuthorAdapter serves both author and
     * pinner; the trailing name passed to moshi.adapter is only the first field that needed this
     * type.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "writtenAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "kind")

    private val reactionCountsAdapter: JsonAdapter<List<ReactionCountDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ReactionCountDto::class.java),
            emptySet(),
            "reactions",
        )

    /**
     * Every local starts as null, so after the loop null means the key never appeared, or, for
     * reacted and period, that it arrived as null. An explicit null in a required field fails
     * during the loop with unexpectedNull, while an absent required key fails only at construction
     * with missingProperty; for example, {"kind":null} throws while reading kind, but {} throws at
     * id.
     */
    override fun fromJson(reader: JsonReader): PinnedMessageDto {
        var id: Int? = null
        var reacted: ReactionCountDto.ReactionDto? = null
        var reactable: Boolean? = null
        var period: Int? = null
        var textBlocks: List<TextBlockDto>? = null
        var author: MessageAuthorDto? = null
        var pinner: MessageAuthorDto? = null
        var writtenAt: Long? = null
        var createdAt: Long? = null
        var kind: String? = null
        var reactions: List<ReactionCountDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // No null check here: reacted is optional, so an explicit null and an absent key
                // both leave it null.
                1 -> reacted = reactionDtoAdapter.fromJson(reader)
                2 ->
                    reactable =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reactable", "reactable", reader)

                3 -> period = nullableIntAdapter.fromJson(reader)
                4 -> textBlocks = textBlocksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)

                5 -> author = messageAuthorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)

                6 -> pinner = messageAuthorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pinner", "pinner", reader)

                7 -> writtenAt = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("writtenAt", "writtenAt", reader)

                8 -> createdAt = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)

                9 -> kind = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)

                10 -> reactions = reactionCountsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reactions", "reactions", reader)
            }
        }
        reader.endObject()

        // Required values are checked in constructor order, so when several keys are missing the
        // error names the earliest one, for example id before kind.
        return PinnedMessageDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            reacted = reacted,
            reactable = reactable ?: throw Util.missingProperty("reactable", "reactable", reader),
            period = period,
            data = textBlocks ?: throw Util.missingProperty("data_", "data", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            pinner = pinner ?: throw Util.missingProperty("pinner", "pinner", reader),
            writtenAt = writtenAt ?: throw Util.missingProperty("writtenAt", "writtenAt", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
            reactions = reactions ?: throw Util.missingProperty("reactions", "reactions", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PinnedMessageDto?,
    ) {
        // A null PinnedMessageDto cannot be written directly; a caller that may hold null needs
        // the nullSafe() wrapper the message points to.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names every key in turn, reacted and period included even when they are null, and passes
        // each value to its adapter in the same order as the options table.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("reacted")
        reactionDtoAdapter.toJson(writer, value_.reacted)
        writer.name("reactable")
        booleanAdapter.toJson(writer, value_.reactable)
        writer.name("period")
        nullableIntAdapter.toJson(writer, value_.period)
        writer.name("data")
        textBlocksAdapter.toJson(writer, value_.data)
        writer.name("author")
        messageAuthorAdapter.toJson(writer, value_.author)
        writer.name("pinner")
        messageAuthorAdapter.toJson(writer, value_.pinner)
        writer.name("writtenAt")
        longAdapter.toJson(writer, value_.writtenAt)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("reactions")
        reactionCountsAdapter.toJson(writer, value_.reactions)
        writer.endObject()
    }

    /**
     * The capacity of 38 is exactly the length of "GeneratedJsonAdapter(PinnedMessageDto)": 21 +
     * 16 + 1 characters.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("PinnedMessageDto").append(')')
        }
}
