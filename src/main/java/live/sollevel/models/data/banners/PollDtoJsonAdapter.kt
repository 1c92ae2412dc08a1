/*
 * Reads and writes PollDto as a JSON object through Moshi. The constructor fetches child adapters
 * once, one per distinct field type, and several fields share one; for example, longAdapter serves
 * id, duration and createdAt. fromJson walks the keys, matches each against the options table by
 * index, and holds the values in locals until the object ends. It then builds the DTO and rejects
 * any missing required field, and toJson names all fifteen keys in table order.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.slots.BaseSlotDto

class PollDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PollDto>() {
    /**
     * A key's position in this list is its branch number in fromJson; for example, "votePrice" is
     * 10 and "streamSlot" is 14, so this list and the when must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "state",
            "duration",
            "title",
            "votesCount",
            "votersCount",
            "pointsBank",
            "decisions",
            "createdAt",
            "allowAdditionalVotes",
            "votePrice",
            "topVoters",
            "creator",
            "hideResults",
            "streamSlot",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "state")

    /**
     * Boxed Integer lookup, so this one adapter can carry null for votesCount, votersCount and
     * pointsBank, unlike intAdapter, which backs only votePrice.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "votesCount")

    private val decisionsAdapter: JsonAdapter<List<ChoiceDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ChoiceDto::class.java),
            emptySet(),
            "decisions",
        )

    /**
     * Serves both allowAdditionalVotes and hideResults.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allowAdditionalVotes")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "votePrice")

    /**
     * Typed as nullable because topVoters is optional; the same holds for streamSlotAdapter below.
     */
    private val topVotersAdapter: JsonAdapter<List<TopVoterDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TopVoterDto::class.java),
            emptySet(),
            "topVoters",
        )

    private val creatorAdapter: JsonAdapter<PollUserDto> =
        moshi.adapter(PollUserDto::class.java, emptySet(), "creator")

    private val streamSlotAdapter: JsonAdapter<BaseSlotDto?> =
        moshi.adapter(BaseSlotDto::class.java, emptySet(), "streamSlot")

    /**
     * The three nullable counts, topVoters and streamSlot are stored without null checks and may
     * stay null, while the other ten keys must be present and non-null. An explicit null in a
     * required key throws unexpectedNull inside the loop, and an absent key throws missingProperty
     * after it. For example, {"state":null} fails on state, while an object lacking only
     * hideResults fails when the DTO is built.
     */
    override fun fromJson(reader: JsonReader): PollDto {
        var id: Long? = null
        var state: String? = null
        var duration: Long? = null
        var title: String? = null
        var votesCount: Int? = null
        var votersCount: Int? = null
        var pointsBank: Int? = null
        var decisions: List<ChoiceDto>? = null
        var createdAt: Long? = null
        var allowAdditionalVotes: Boolean? = null
        var votePrice: Int? = null
        var topVoters: List<TopVoterDto>? = null
        var creator: PollUserDto? = null
        var hideResults: Boolean? = null
        var streamSlot: BaseSlotDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped
                    // together with its value and the key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key such as id appears twice, the later value wins, because each branch
                // simply reassigns its local.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                2 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> votesCount = nullableIntAdapter.fromJson(reader)
                5 -> votersCount = nullableIntAdapter.fromJson(reader)
                6 -> pointsBank = nullableIntAdapter.fromJson(reader)
                7 -> decisions = decisionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decisions", "decisions", reader)
                8 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                9 -> allowAdditionalVotes =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowAdditionalVotes", "allowAdditionalVotes", reader)

                10 -> votePrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("votePrice", "votePrice", reader)
                11 -> topVoters = topVotersAdapter.fromJson(reader)
                12 -> creator = creatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator", "creator", reader)
                13 -> hideResults = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideResults", "hideResults", reader)
                14 -> streamSlot = streamSlotAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Required values are checked in constructor order, so when several are missing the error
        // names the earliest, for example id before creator.
        return PollDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            votesCount = votesCount,
            votersCount = votersCount,
            pointsBank = pointsBank,
            decisions = decisions ?: throw Util.missingProperty("decisions", "decisions", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            allowAdditionalVotes =
                allowAdditionalVotes
                    ?: throw Util.missingProperty("allowAdditionalVotes", "allowAdditionalVotes", reader),
            votePrice = votePrice ?: throw Util.missingProperty("votePrice", "votePrice", reader),
            topVoters = topVoters,
            creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
            hideResults = hideResults ?: throw Util.missingProperty("hideResults", "hideResults", reader),
            streamSlot = streamSlot,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PollDto?,
    ) {
        // A null poll cannot be written directly; a caller that may hold null needs the nullSafe()
        // wrapper the message points to.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names every key in turn, the nullable ones included, and passes each value to its
        // adapter in the same order as options.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("votesCount")
        nullableIntAdapter.toJson(writer, value_.votesCount)
        writer.name("votersCount")
        nullableIntAdapter.toJson(writer, value_.votersCount)
        writer.name("pointsBank")
        nullableIntAdapter.toJson(writer, value_.pointsBank)
        writer.name("decisions")
        decisionsAdapter.toJson(writer, value_.decisions)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("allowAdditionalVotes")
        booleanAdapter.toJson(writer, value_.allowAdditionalVotes)
        writer.name("votePrice")
        intAdapter.toJson(writer, value_.votePrice)
        writer.name("topVoters")
        topVotersAdapter.toJson(writer, value_.topVoters)
        writer.name("creator")
        creatorAdapter.toJson(writer, value_.creator)
        writer.name("hideResults")
        booleanAdapter.toJson(writer, value_.hideResults)
        writer.name("streamSlot")
        streamSlotAdapter.toJson(writer, value_.streamSlot)
        writer.endObject()
    }

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(PollDto)": 21 + 7 + 1 characters.
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(").append("PollDto").append(')')
        }
}
