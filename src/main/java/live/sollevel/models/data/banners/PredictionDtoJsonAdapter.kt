/*
 * Converts PredictionDto to and from JSON, with one Moshi adapter per value type shared by all
 * fields of that type. fromJson reads keys in any order into nullable locals. It rejects an
 * explicit null for a required field as soon as that field is read, and checks for missing
 * required fields only after the object ends. toJson writes every field under its JSON name in a
 * fixed order. Only bid and streamSlot may be missing or null.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import live.sollevel.models.data.slots.BaseSlotDto

import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PredictionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PredictionDto>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * depend on this order. Inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "state",
        "id",
        "duration",
        "title",
        "pointsBank",
        "decisions",
        "createdAt",
        "bid",
        "streamSlot",
        "creator",
    )

    /**
     * This string adapter serves both state and title, and the long adapter below serves id,
     * duration, pointsBank and createdAt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "state"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!, emptySet(), "id"
    )
    /**
     * The list type is built at runtime from MutableList and DecisionDto, because a generic
     * List<DecisionDto> cannot be named with a plain class literal. Its JSON key is "decisions",
     * while the property is decisionsList.
     */
    private val decisionListAdapter: JsonAdapter<List<DecisionDto>?> = moshi.adapter<List<DecisionDto>?>(
        Types.newParameterizedType(
            MutableList::class.java,
            DecisionDto::class.java,
        ), emptySet(), "decisionsList"
    )
    private val bidAdapter: JsonAdapter<Bid?> = moshi.adapter<Bid?>(
        Bid::class.java, emptySet(), "bid"
    )
    private val baseSlotDtoAdapter: JsonAdapter<BaseSlotDto?> = moshi.adapter<BaseSlotDto?>(
        BaseSlotDto::class.java, emptySet(), "streamSlot"
    )
    private val creatorAdapter: JsonAdapter<PredictionCreatorDto> = moshi.adapter<PredictionCreatorDto>(
        PredictionCreatorDto::class.java, emptySet(), "creator"
    )

    override fun fromJson(reader: JsonReader): PredictionDto {
        var state: String? = null
        var id: Long? = null
        var duration: Long? = null
        var title: String? = null
        var pointsBank: Long? = null
        var decisions: List<DecisionDto>? = null
        var createdAt: Long? = null
        var bid: Bid? = null
        var streamSlot: BaseSlotDto? = null
        var creator: PredictionCreatorDto? = null
        reader.beginObject()
        // Keys not in options give -1 and are skipped with their values. A repeated key overwrites
        // the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader) }
                1 -> { id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                2 -> { duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader) }
                3 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader) }
                4 -> { pointsBank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsBank", "pointsBank", reader) }
                // Errors for this field name the property decisionsList and the JSON key
                // decisions, because the two differ.
                5 -> { decisions = decisionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decisionsList", "decisions", reader) }
                6 -> { createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader) }
                // bid and streamSlot accept a JSON null and stay null when absent, so they get no
                // null or missing checks.
                7 -> { bid = bidAdapter.fromJson(reader) }
                8 -> { streamSlot = baseSlotDtoAdapter.fromJson(reader) }
                9 -> { creator = creatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator", "creator", reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Any required local that is still null here never appeared in the JSON. For example, an
        // object without "creator" gets through the loop and fails at this point.
        return PredictionDto(
            state = state ?: throw Util.missingProperty("state", "state", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            pointsBank = pointsBank ?: throw Util.missingProperty("pointsBank", "pointsBank", reader),
            decisionsList = decisions ?: throw Util.missingProperty("decisionsList", "decisions", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            bid = bid,
            streamSlot = streamSlot,
            creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PredictionDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options list. bid and streamSlot are passed
        // to their adapters even when null.
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("pointsBank")
        longAdapter.toJson(writer, value_.pointsBank)
        writer.name("decisions")
        decisionListAdapter.toJson(writer, value_.decisionsList)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("bid")
        bidAdapter.toJson(writer, value_.bid)
        writer.name("streamSlot")
        baseSlotDtoAdapter.toJson(writer, value_.streamSlot)
        writer.name("creator")
        creatorAdapter.toJson(writer, value_.creator)
        writer.endObject()
    }

    /**
     * The capacity 35 matches the length of the resulting label (21 + 13 + 1), so the builder does
     * not need to grow.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PredictionDto").append(')')
    }
}
