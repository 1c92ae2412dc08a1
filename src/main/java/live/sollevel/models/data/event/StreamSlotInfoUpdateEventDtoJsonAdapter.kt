/*
 * Maps StreamSlotInfoUpdateEventDto to and from a JSON object with five keys, and each field has
 * its own Moshi adapter. fromJson gathers the values into nullable locals in whatever order the
 * keys arrive, skips unknown keys, and builds the object once the reader has consumed the closing
 * brace. The id and titleData keys are enforced twice. An explicit null fails while reading, and a
 * missing key fails at construction. The other three fields accept anything their adapters return,
 * and toJson writes all five keys in a fixed order.
 */
package live.sollevel.models.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import live.sollevel.models.data.category.Category
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto
import live.vkplay.models.domain.stream.SubscriptionLevelShort

class StreamSlotInfoUpdateEventDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamSlotInfoUpdateEventDto>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches below switch on; reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "titleData",
            "category",
            "streamSlot",
            "subscriptionLevel",
        )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The adapter is built for the parameterized type List<TextBlockDto> rather than a raw List,
     * so each element goes through TextBlockDto's own adapter.
     */
    private val titleDataAdapter: JsonAdapter<List<TextBlockDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TextBlockDto::class.java,
            ),
            emptySet(),
            "titleData",
        )

    private val categoryAdapter: JsonAdapter<Category> = moshi.adapter(Category::class.java, emptySet(), "category")

    private val streamSlotAdapter: JsonAdapter<SlotDto> = moshi.adapter(SlotDto::class.java, emptySet(), "streamSlot")

    private val subscriptionLevelAdapter: JsonAdapter<SubscriptionLevelShort> =
        moshi.adapter(
            SubscriptionLevelShort::class.java,
            emptySet(),
            "subscriptionLevel",
        )

    override fun fromJson(reader: JsonReader): StreamSlotInfoUpdateEventDto {
        // A null in any of these locals means its key has not been read yet; for a duplicate key
        // the last value wins.
        var idValue: String? = null
        var titleDataValue: List<TextBlockDto>? = null
        var categoryValue: Category? = null
        var streamSlotValue: SlotDto? = null
        var subscriptionLevelValue: SubscriptionLevelShort? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"id": null} throws unexpectedNull at this point, while an object with
                // no "id" key gets through the loop and throws missingProperty below.
                0 ->
                    idValue =
                        idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    titleDataValue =
                        titleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "titleData",
                            "titleData",
                            reader,
                        )

                // No null check here, so {"category": null} and an object without "category" both
                // leave categoryValue null.
                2 -> categoryValue = categoryAdapter.fromJson(reader)
                3 -> streamSlotValue = streamSlotAdapter.fromJson(reader)
                4 -> subscriptionLevelValue = subscriptionLevelAdapter.fromJson(reader)
                -1 -> {
                    // Skipping keeps reading compatible with payloads that carry extra keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked in order, so when both id and titleData are missing,
        // only the id error is reported.
        return StreamSlotInfoUpdateEventDto(
            id = idValue ?: throw Util.missingProperty("id", "id", reader),
            titleData = titleDataValue ?: throw Util.missingProperty("titleData", "titleData", reader),
            category = categoryValue,
            streamSlot = streamSlotValue,
            subscriptionLevel = subscriptionLevelValue,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamSlotInfoUpdateEventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named whatever its value holds; for the nullable fields, what a null
        // produces is left to their adapters and the writer.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("titleData")
        titleDataAdapter.toJson(writer, value_.titleData)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("streamSlot")
        streamSlotAdapter.toJson(writer, value_.streamSlot)
        writer.name("subscriptionLevel")
        subscriptionLevelAdapter.toJson(writer, value_.subscriptionLevel)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("StreamSlotInfoUpdateEventDto").append(')')
        }
}
