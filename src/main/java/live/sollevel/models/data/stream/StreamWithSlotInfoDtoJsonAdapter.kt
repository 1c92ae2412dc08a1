/*
 * Converts StreamWithSlotInfoDto to and from JSON with Moshi. The constructor asks the given Moshi
 * for one adapter per field type and keeps them. fromJson walks the object's keys and matches each
 * against the options table. The matching adapter reads the value into a local, and the data class
 * is built once the object ends. toJson writes every field under the same keys in a fixed order.
 * The keys id, titleData and previewUrl must be present and non-null; all other keys may be absent
 * or null.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.host.HostForStreamerDto
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto
import live.vkplay.models.domain.stream.SubscriptionLevelShort
import com.squareup.moshi.internal.Util

class StreamWithSlotInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamWithSlotInfoDto>() {

    /**
     * selectName returns a key's position in this list, so this order fixes the numbers matched in
     * fromJson. Reordering it without changing those branches would send values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "titleData",
        "title",
        "streamSlot",
        "count",
        "plannedAt",
        "isOnline",
        "category",
        "subscriptionLevel",
        "previewUrl",
        "hostForStreamer"
    )

    /**
     * Shared by id and previewUrl, the two non-null string fields; title has its own adapter typed
     * as nullable.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )
    /**
     * Built from a parameterized List type so that elements are decoded as TextBlockDto.
     */
    private val titleDataAdapter: JsonAdapter<List<TextBlockDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TextBlockDto::class.java),
        emptySet(), "titleData"
    )
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )
    private val slotAdapter: JsonAdapter<SlotDto?> = moshi.adapter(
        SlotDto::class.java,
        emptySet(), "slot"
    )
    private val countAdapter: JsonAdapter<StreamCount?> = moshi.adapter(
        StreamCount::class.java,
        emptySet(), "count"
    )
    /**
     * javaObjectType asks for the boxed Long, whose Moshi adapter can carry a null, rather than
     * the primitive long.
     */
    private val plannedAtAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "plannedAt"
    )
    private val isOnlineAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isOnline"
    )
    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(
        Category::class.java,
        emptySet(), "category"
    )
    private val subscriptionLevelAdapter: JsonAdapter<SubscriptionLevelShort?> = moshi.adapter(
        SubscriptionLevelShort::class.java,
        emptySet(), "subscriptionLevel"
    )
    private val hostForStreamerAdapter: JsonAdapter<HostForStreamerDto?> = moshi.adapter(
        HostForStreamerDto::class.java,
        emptySet(), "hostForStreamer"
    )

    override fun fromJson(reader: JsonReader): StreamWithSlotInfoDto {
        reader.beginObject()
        // Every field starts as null, so after the loop a null shows that a required key was never
        // seen.
        var id: String? = null
        var titleData: List<TextBlockDto>? = null
        var title: String? = null
        var streamSlot: SlotDto? = null
        var count: StreamCount? = null
        var plannedAt: Long? = null
        var isOnline: Boolean? = null
        var category: Category? = null
        var subscriptionLevel: SubscriptionLevelShort? = null
        var previewUrl: String? = null
        var hostForStreamer: HostForStreamerDto? = null
        // Keys may arrive in any order; if a key repeats, the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for id fails at once with unexpectedNull, naming the key
                    // and the reader path. This is reported apart from the case where the key is
                    // absent.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    titleData = titleDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("titleData", "titleData", reader)
                }
                2 -> title = titleAdapter.fromJson(reader)
                // The JSON key streamSlot lands in the local that later fills slot.
                3 -> streamSlot = slotAdapter.fromJson(reader)
                4 -> count = countAdapter.fromJson(reader)
                5 -> plannedAt = plannedAtAdapter.fromJson(reader)
                6 -> isOnline = isOnlineAdapter.fromJson(reader)
                7 -> category = categoryAdapter.fromJson(reader)
                8 -> subscriptionLevel = subscriptionLevelAdapter.fromJson(reader)
                9 -> previewUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("previewUrl", "previewUrl", reader)
                10 -> hostForStreamer = hostForStreamerAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1. Its name and then its whole value, nested or not,
                    // are skipped so that reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before construction, so a missing required key is reported only
        // after the whole object has been consumed.
        reader.endObject()
        // For example, {"id":"a","titleData":[]} has no previewUrl. It reaches this point with
        // previewUrl null and throws missingProperty, while the optional fields simply stay null.
        return StreamWithSlotInfoDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            titleData = titleData
                ?: throw Util.missingProperty("titleData", "titleData", reader),
            title = title,
            slot = streamSlot,
            count = count,
            plannedAt = plannedAt,
            isOnline = isOnline,
            category = category,
            subscriptionLevel = subscriptionLevel,
            previewUrl = previewUrl
                ?: throw Util.missingProperty("previewUrl", "previewUrl", reader),
            hostForStreamer = hostForStreamer
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamWithSlotInfoDto?) {
        // This adapter cannot write a null value itself; callers wrap it with nullSafe() to emit
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same names fromJson reads, so slot goes out under streamSlot
        // again.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("titleData")
        titleDataAdapter.toJson(writer, value.titleData)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("streamSlot")
        slotAdapter.toJson(writer, value.slot)
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.name("plannedAt")
        plannedAtAdapter.toJson(writer, value.plannedAt)
        writer.name("isOnline")
        isOnlineAdapter.toJson(writer, value.isOnline)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("subscriptionLevel")
        subscriptionLevelAdapter.toJson(writer, value.subscriptionLevel)
        writer.name("previewUrl")
        stringAdapter.toJson(writer, value.previewUrl)
        writer.name("hostForStreamer")
        hostForStreamerAdapter.toJson(writer, value.hostForStreamer)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 43 is the exact length of the result: 21 characters for
        // GeneratedJsonAdapter(, 21 for the class name and 1 for the closing parenthesis.
        return (StringBuilder(43).append("GeneratedJsonAdapter(")).append("StreamWithSlotInfoDto")
            .append(')').toString()
    }
}
