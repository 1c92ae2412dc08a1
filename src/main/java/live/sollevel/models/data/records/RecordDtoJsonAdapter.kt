/*
 * Converts RecordDto to and from JSON by walking a JsonReader or JsonWriter field by field. The
 * constructor fetches one delegate adapter per field type from the given Moshi instance, and
 * fromJson and toJson route each property through those delegates. Parsing collects values into
 * local nullables and builds the data class only once the object closes, so every required key is
 * checked at the end. The JSON key "blog" feeds channelDto and "subscriptionLevel" feeds
 * subscriptionLevelRecord; the other keys match their property names.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.vkplay.models.data.accessrestriction.AccessRestrictionsDto
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.stream.PlaybackDataDto
import live.sollevel.models.data.textblock.TextBlockDto

class RecordDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordDto>() {

    /**
     * Key table for selectName: each key's position is the index matched in fromJson's when, so
     * "id" is 0 and "processState" is 15. Inserting or reordering a key here without renumbering
     * those branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "category",
        "blog",
        "title",
        "titleData",
        "previewUrl",
        "count",
        "startTime",
        "duration",
        "data",
        "isLiked",
        "timeCode",
        "accessRestrictions",
        "subscriptionLevel",
        "createdAt",
        "processState"
    )

    /**
     * One String adapter serves id, title, previewUrl and processState. The last argument only
     * labels the property in Moshi's lookup error messages, so the "id" label does not limit where
     * this adapter is used.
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

    private val channelDtoAdapter: JsonAdapter<SmallChannelDto> = moshi.adapter(
        SmallChannelDto::class.java,
        emptySet(),
        "channelDto"
    )

    private val titleDataAdapter: JsonAdapter<List<TextBlockDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TextBlockDto::class.java),
        emptySet(),
        "titleData"
    )

    private val recordCountAdapter: JsonAdapter<RecordCountDto> = moshi.adapter(
        RecordCountDto::class.java,
        emptySet(),
        "count"
    )

    /**
     * Primitive long adapter shared by startTime, duration and createdAt, which are non-null Long
     * in RecordDto. The nullable timeCode uses the boxed adapter below instead.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "startTime"
    )

    private val playbackDataAdapter: JsonAdapter<List<PlaybackDataDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaybackDataDto::class.java),
        emptySet(),
        "data"
    )

    /**
     * Boxed Boolean type, matching the nullable isLiked property.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isLiked"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "timeCode"
    )

    private val accessRestrictionsAdapter: JsonAdapter<AccessRestrictionsDto> = moshi.adapter(
        AccessRestrictionsDto::class.java,
        emptySet(),
        "accessRestrictions"
    )

    private val subscriptionLevelAdapter: JsonAdapter<SubscriptionLevelForContent?> = moshi.adapter(
        SubscriptionLevelForContent::class.java,
        emptySet(),
        "subscriptionLevelRecord"
    )

    /**
     * Reads one JSON object into a RecordDto. Keys may arrive in any order. A repeated key keeps
     * its last value, because each branch simply reassigns the local.
     */
    override fun fromJson(reader: JsonReader): RecordDto {
        reader.beginObject()
        var id: String? = null
        var category: Category? = null
        var channelDto: SmallChannelDto? = null
        var title: String? = null
        var titleData: List<TextBlockDto>? = null
        var previewUrl: String? = null
        var count: RecordCountDto? = null
        var startTime: Long? = null
        var duration: Long? = null
        var data: List<PlaybackDataDto>? = null
        var isLiked: Boolean? = null
        var timeCode: Long? = null
        var accessRestrictions: AccessRestrictionsDto? = null
        var subscriptionLevel: SubscriptionLevelForContent? = null
        var createdAt: Long? = null
        var processState: String? = null
        // Each pass consumes one name/value pair, and the loop ends at the object's closing brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null is rejected here through unexpectedNull, which
                // names both the Kotlin property and the JSON key. A key that is absent altogether
                // is caught later by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Optional fields such as category take both a JSON null and an absent key, and
                // leave the local null in either case.
                1 -> category = categoryAdapter.fromJson(reader)
                // The JSON key is "blog", but errors report the property name channelDto alongside
                // it.
                2 -> channelDto = channelDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channelDto",
                    "blog",
                    reader
                )

                3 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)

                4 -> titleData = titleDataAdapter.fromJson(reader)
                5 -> previewUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("previewUrl", "previewUrl", reader)

                6 -> count =
                    recordCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader
                    )

                7 -> startTime =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime",
                        "startTime",
                        reader
                    )

                8 -> duration =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "duration",
                        "duration",
                        reader
                    )

                9 -> data = playbackDataAdapter.fromJson(reader)
                10 -> isLiked = booleanAdapter.fromJson(reader)
                11 -> timeCode = nullableLongAdapter.fromJson(reader)
                12 -> accessRestrictions = accessRestrictionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "accessRestrictions", "accessRestrictions",
                        reader
                    )

                13 -> subscriptionLevel = subscriptionLevelAdapter.fromJson(reader)
                14 -> createdAt =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt",
                        "createdAt",
                        reader
                    )

                15 -> processState = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("processState", "processState", reader)

                -1 -> {
                    // selectName returns -1 without consuming an unknown name. Both the name and
                    // its whole value, nested objects included, must be skipped to keep the reader
                    // in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a parent adapter, such as the one reading the
        // "record" wrapper, continues from the right position.
        reader.endObject()
        // A required local still null here means its key never appeared, and each such property
        // throws missingProperty. For example, an object lacking "duration" fails even if every
        // other key is valid. When several keys are missing, the first in argument order is
        // reported: id, then blog, then title, and so on.
        return RecordDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            category = category,
            channelDto = channelDto ?: throw Util.missingProperty("channelDto", "blog", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            titleData = titleData,
            previewUrl = previewUrl ?: throw Util.missingProperty("previewUrl", "previewUrl", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            data = data,
            isLiked = isLiked,
            timeCode = timeCode,
            accessRestrictions = accessRestrictions
                ?: throw Util.missingProperty(
                    "accessRestrictions",
                    "accessRestrictions",
                    reader
                ),
            subscriptionLevelRecord = subscriptionLevel,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            processState = processState ?: throw Util.missingProperty(
                "processState",
                "processState",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordDto?
    ) {
        // A null top-level value is refused with NullPointerException. Writing nullable RecordDto
        // values requires wrapping this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All sixteen keys are written in the same fixed order as the options table and under the
        // JSON names, such as "blog", so fromJson can read the output back.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("blog")
        channelDtoAdapter.toJson(writer, value_.channelDto)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleData")
        titleDataAdapter.toJson(writer, value_.titleData)
        writer.name("previewUrl")
        stringAdapter.toJson(writer, value_.previewUrl)
        writer.name("count")
        recordCountAdapter.toJson(writer, value_.count)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("data")
        playbackDataAdapter.toJson(writer, value_.data)
        writer.name("isLiked")
        booleanAdapter.toJson(writer, value_.isLiked)
        writer.name("timeCode")
        nullableLongAdapter.toJson(writer, value_.timeCode)
        writer.name("accessRestrictions")
        accessRestrictionsAdapter.toJson(writer, value_.accessRestrictions)
        writer.name("subscriptionLevel")
        subscriptionLevelAdapter.toJson(writer, value_.subscriptionLevelRecord)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("processState")
        stringAdapter.toJson(writer, value_.processState)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 31 is the exact length of "GeneratedJsonAdapter(RecordDto)": 21
        // characters of prefix, 9 for the class name and 1 for the closing parenthesis.
        return buildString(31) {
            append("GeneratedJsonAdapter(")
            append("RecordDto")
            append(')')
        }
    }
}
