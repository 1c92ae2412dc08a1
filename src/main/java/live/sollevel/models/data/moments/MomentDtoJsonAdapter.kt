/*
 * Converts MomentDto to and from JSON through Moshi. The constructor asks the given Moshi instance
 * for one delegate adapter per property type, so every nested type must be resolvable when the
 * adapter is built. fromJson walks the object once and keeps each value in a local variable. It
 * checks the required properties only when it builds the MomentDto. toJson writes the same fifteen
 * keys back in a fixed order, and both directions map the Kotlin property channel to the JSON key
 * blog.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.stream.PlaybackDataDto
import live.sollevel.models.data.textblock.TextBlockDto
import live.sollevel.models.data.user.BaseUserDto

class MomentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MomentDto>() {

    /**
     * The order here fixes the indices that selectName returns in fromJson: id is 0, blog is 13
     * and state is 14. Inserting or moving a key without renumbering the when branches sends
     * values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "category",
        "author",
        "title",
        "titleData",
        "previewUrl",
        "count",
        "duration",
        "data",
        "isLiked",
        "createdAt",
        "recordId",
        "offsetStart",
        "blog",
        "state"
    )

    /**
     * Shared by id, title, previewUrl and state. The third argument only names a property for
     * Moshi's diagnostics and does not tie the adapter to id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(
        Category::class.java,
        emptySet(),
        "category"
    )

    private val baseUserDtoAdapter: JsonAdapter<BaseUserDto> = moshi.adapter(
        BaseUserDto::class.java,
        emptySet(),
        "author"
    )

    private val nullableListOfTextBlockDtoAdapter: JsonAdapter<List<TextBlockDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TextBlockDto::class.java),
        emptySet(),
        "titleData"
    )

    private val momentCountDtoAdapter: JsonAdapter<MomentCountDto> = moshi.adapter(
        MomentCountDto::class.java,
        emptySet(),
        "count"
    )

    /**
     * Uses the primitive long type and serves both duration and createdAt. offsetStart instead
     * goes through the boxed type in nullableLongAdapter, so a JSON null can be read as null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "duration"
    )

    private val nullableListOfPlaybackDataDtoAdapter: JsonAdapter<List<PlaybackDataDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaybackDataDto::class.java),
        emptySet(),
        "data"
    )

    /**
     * Uses the boxed Boolean type so that a JSON null for isLiked can be returned as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isLiked"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "recordId"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "offsetStart"
    )

    /**
     * Named after the Kotlin property channel, even though the JSON key it reads is blog.
     */
    private val smallChannelDtoAdapter: JsonAdapter<SmallChannelDto> = moshi.adapter(
        SmallChannelDto::class.java,
        emptySet(),
        "channel"
    )

    /**
     * Duplicate keys are accepted and the last one wins, because each branch simply reassigns its
     * variable. A required property fails in one of two ways: an explicit JSON null throws
     * unexpectedNull at once, while an absent key throws missingProperty only after the whole
     * object has been read.
     */
    override fun fromJson(reader: JsonReader): MomentDto {
        // Each local starts as null so that an unread key can be told apart from a read one. For
        // the six optional properties, null is also the final value when the key never appears.
        var id: String? = null
        var category: Category? = null
        var author: BaseUserDto? = null
        var title: String? = null
        var titleData: List<TextBlockDto>? = null
        var previewUrl: String? = null
        var count: MomentCountDto? = null
        var duration: Long? = null
        var data: List<PlaybackDataDto>? = null
        var isLiked: Boolean? = null
        var createdAt: Long? = null
        var recordId: String? = null
        var offsetStart: Long? = null
        var channel: SmallChannelDto? = null
        var state: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name with options and returns its index, or -1 for any
            // name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    // Optional properties such as category take whatever the delegate returns,
                    // null included, without any check.
                    category = categoryAdapter.fromJson(reader)
                }
                2 -> {
                    author = baseUserDtoAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "author",
                        "author",
                        reader
                    )
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                }
                4 -> {
                    titleData = nullableListOfTextBlockDtoAdapter.fromJson(reader)
                }
                5 -> {
                    previewUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "previewUrl",
                        "previewUrl",
                        reader
                    )
                }
                6 -> {
                    count = momentCountDtoAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "count",
                        "count",
                        reader
                    )
                }
                7 -> {
                    duration = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "duration",
                        "duration",
                        reader
                    )
                }
                8 -> {
                    data = nullableListOfPlaybackDataDtoAdapter.fromJson(reader)
                }
                9 -> {
                    isLiked = nullableBooleanAdapter.fromJson(reader)
                }
                10 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "createdAt",
                        "createdAt",
                        reader
                    )
                }
                11 -> {
                    recordId = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    offsetStart = nullableLongAdapter.fromJson(reader)
                }
                13 -> {
                    // Errors here carry both names: channel for the property and blog for the JSON
                    // key.
                    channel = smallChannelDtoAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "channel",
                        "blog",
                        reader
                    )
                }
                14 -> {
                    state = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "state",
                        "state",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays and objects included, so
                    // extra keys in the input do not disturb parsing.
                    reader.skipValue()
                }
            }
        }
        // Validation comes after this so that every key has been seen; a required key placed late
        // in the object still counts.
        reader.endObject()

        // Example: a payload that is complete except for count arrives here with count still null,
        // and construction stops with missingProperty naming count. A payload with count set to
        // null never gets here, because branch 6 already threw unexpectedNull.
        return MomentDto(
            id = id ?: throw missingProperty(
                "id",
                "id",
                reader
            ),
            category = category,
            author = author ?: throw missingProperty(
                "author",
                "author",
                reader
            ),
            title = title ?: throw missingProperty(
                "title",
                "title",
                reader
            ),
            titleData = titleData,
            previewUrl = previewUrl ?: throw missingProperty(
                "previewUrl",
                "previewUrl",
                reader
            ),
            count = count ?: throw missingProperty(
                "count",
                "count",
                reader
            ),
            duration = duration ?: throw missingProperty(
                "duration",
                "duration",
                reader
            ),
            data = data,
            isLiked = isLiked,
            createdAt = createdAt ?: throw missingProperty(
                "createdAt",
                "createdAt",
                reader
            ),
            recordId = recordId,
            offsetStart = offsetStart,
            channel = channel ?: throw missingProperty(
                "channel",
                "blog",
                reader
            ),
            state = state ?: throw missingProperty(
                "state",
                "state",
                reader
            )
        )
    }

    /**
     * Writes every key in the same order as options, with blog carrying the channel value.
     * Nullable properties are handed to their delegates as null without any check, and a null
     * MomentDto is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value_: MomentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("author")
        baseUserDtoAdapter.toJson(writer, value_.author)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleData")
        nullableListOfTextBlockDtoAdapter.toJson(writer, value_.titleData)
        writer.name("previewUrl")
        stringAdapter.toJson(writer, value_.previewUrl)
        writer.name("count")
        momentCountDtoAdapter.toJson(writer, value_.count)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("data")
        nullableListOfPlaybackDataDtoAdapter.toJson(writer, value_.data)
        writer.name("isLiked")
        nullableBooleanAdapter.toJson(writer, value_.isLiked)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("recordId")
        nullableStringAdapter.toJson(writer, value_.recordId)
        writer.name("offsetStart")
        nullableLongAdapter.toJson(writer, value_.offsetStart)
        writer.name("blog")
        smallChannelDtoAdapter.toJson(writer, value_.channel)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    /**
     * Capacity 31 matches the output length exactly: 21 characters for GeneratedJsonAdapter( plus
     * 9 for MomentDto plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("MomentDto")
        append(')')
    }
}
