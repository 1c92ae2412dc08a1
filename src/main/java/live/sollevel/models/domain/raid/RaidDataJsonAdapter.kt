/*
 * Reads and writes RaidData as a JSON object with the keys status, viewersCount, target,
 * targetStream and owner. Nested values go through adapters fetched from the Moshi instance once
 * at construction, and target and owner share one SmallChannelDto adapter. fromJson fills nullable
 * locals while scanning keys in any order, then checks the required ones after the object ends.
 * toJson emits all five keys in a fixed order.
 */
package live.sollevel.models.domain.raid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.slots.SlotUrlDto
import com.squareup.moshi.internal.Util

class RaidDataJsonAdapter(moshi: Moshi) : JsonAdapter<RaidData>() {
    /**
     * The order of keys here fixes the indices that selectName returns, and the when branches in
     * fromJson depend on them. Reordering this list means renumbering those branches.
     */
    private val options = JsonReader.Options.of("status",
        "viewersCount",
        "target",
        "targetStream",
        "owner")
    private val statusAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")
    private val viewersCountAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "viewersCount")
    private val targetAdapter: JsonAdapter<SmallChannelDto> =
        moshi.adapter(SmallChannelDto::class.java, emptySet(), "target")
    private val targetStreamAdapter: JsonAdapter<SlotUrlDto> = moshi.adapter(SlotUrlDto::class.java, emptySet(),
            "targetStream")

    override fun fromJson(reader: JsonReader): RaidData {
        var status: String? = null
        // Kept as a nullable Long so that a missing key can be told apart from a real value of 0.
        var viewersCount: Long? = null
        var target: SmallChannelDto? = null
        var targetStream: SlotUrlDto? = null
        var owner: SmallChannelDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. Unknown keys are skipped together with
            // their values.
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status",
                    reader)

                1 -> viewersCount =
                    viewersCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewersCount",
                        "viewersCount",
                        reader)

                2 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                    "target",
                    reader)

                // targetStream is the only field that accepts an explicit JSON null. It also stays
                // null if the key is absent.
                3 -> targetStream = targetStreamAdapter.fromJson(reader)
                4 -> owner = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner",
                    "owner",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field still null here never appeared in the object, so a missing-property
        // JsonDataException names it. An explicit null would already have failed earlier through
        // unexpectedNull.
        return RaidData(status = status ?: throw Util.missingProperty("status", "status", reader),
            viewersCount = viewersCount ?: throw Util.missingProperty("viewersCount",
                "viewersCount",
                reader),
            target = target ?: throw Util.missingProperty("target", "target", reader),
            targetStream = targetStream,
            owner = owner ?: throw Util.missingProperty("owner", "owner", reader))
    }

    override fun toJson(writer: JsonWriter, value: RaidData?) {
        // Null values are rejected here. Callers that need to write null must use the nullSafe
        // wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("viewersCount")
        viewersCountAdapter.toJson(writer, value.viewersCount)
        writer.name("target")
        targetAdapter.toJson(writer, value.target)
        writer.name("targetStream")
        targetStreamAdapter.toJson(writer, value.targetStream)
        writer.name("owner")
        targetAdapter.toJson(writer, value.owner)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RaidData)"
    }
}
