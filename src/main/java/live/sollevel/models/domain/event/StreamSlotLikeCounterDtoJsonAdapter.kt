/*
 * Reads and writes StreamSlotLikeCounterDto as a JSON object with the keys count and streamSlot.
 * Each value is handled by an adapter fetched once from the Moshi instance at construction.
 * fromJson collects the fields into locals and builds the object only at the end, so key order in
 * the input does not matter.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.slots.SlotDto
import com.squareup.moshi.internal.Util

class StreamSlotLikeCounterDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamSlotLikeCounterDto>() {
    /**
     * The index order here is what selectName returns, so 0 means count and 1 means streamSlot.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "streamSlot")

    private val countAdapter: JsonAdapter<LikeCounterDto> =
        moshi.adapter(LikeCounterDto::class.java, emptySet(), "count")

    private val streamSlotAdapter: JsonAdapter<SlotDto?> =
        moshi.adapter(SlotDto::class.java, emptySet(), "streamSlot")

    override fun fromJson(reader: JsonReader): StreamSlotLikeCounterDto {
        var count: LikeCounterDto? = null
        var streamSlot: SlotDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for count fails at once, while a missing count fails
                // later, after the object is closed.
                0 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "count",
                    "count",
                    reader
                )
                1 -> streamSlot = streamSlotAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop stays on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamSlotLikeCounterDto(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            streamSlot = streamSlot
        )
    }

    /**
     * Both keys are always written in a fixed order, and a null streamSlot is handed to its own
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: StreamSlotLikeCounterDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.name("streamSlot")
        streamSlotAdapter.toJson(writer, value.streamSlot)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("StreamSlotLikeCounterDto")
        append(')')
    }
}
