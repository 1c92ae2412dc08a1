/*
 * Reads and writes StreamSlotMeta, where every field is optional. fromJson starts each local at
 * null, fills it from the matching key through that key's own adapter, and passes whatever was
 * found straight to the constructor. No key is required and none is checked for null, so {} yields
 * an object with all three fields null.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.slots.SlotDto

class StreamSlotMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamSlotMeta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("viewers", "isOnline",
            "streamSlot")

    /**
     * javaObjectType requests the boxed Long adapter, which can carry a JSON null; the primitive
     * long adapter could not.
     */
    private val viewersAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "viewers")

    private val isOnlineAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOnline")

    private val streamSlotAdapter: JsonAdapter<SlotDto?> =
            moshi.adapter(SlotDto::class.java, emptySet(), "streamSlot")

    override fun fromJson(reader: JsonReader): StreamSlotMeta {
        var viewers: Long? = null
        var isOnline: Boolean? = null
        var streamSlot: SlotDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here simply leaves viewers null, unlike the required fields in the
                // other adapters.
                0 -> viewers = viewersAdapter.fromJson(reader)
                1 -> isOnline = isOnlineAdapter.fromJson(reader)
                2 -> streamSlot = streamSlotAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With repeated keys, the last occurrence of each one determines the value passed in.
        return StreamSlotMeta(viewers, isOnline, streamSlot)
    }

    override fun toJson(writer: JsonWriter, value: StreamSlotMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written every time in a fixed order, even when a value is null.
        writer.beginObject()
        writer.name("viewers")
        viewersAdapter.toJson(writer, value.viewers)
        writer.name("isOnline")
        isOnlineAdapter.toJson(writer, value.isOnline)
        writer.name("streamSlot")
        streamSlotAdapter.toJson(writer, value.streamSlot)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the output length: 21 plus 14 plus 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("StreamSlotMeta")
        append(')')
    }
}
