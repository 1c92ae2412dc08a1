/*
 * Reads and writes TopVoterDto as a JSON object with "voter" and "pointsSpent", and passes each
 * value to an adapter taken from Moshi. Both members are required. fromJson gathers them into
 * nullable locals while scanning names and skips unknown names. Only after the object closes does
 * it check that both values were found. toJson writes both members in a fixed order.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util

class TopVoterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopVoterDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("voter", "pointsSpent")

    private val voterAdapter: JsonAdapter<PollUserDto> =
        moshi.adapter<PollUserDto>(PollUserDto::class.java, emptySet(), "voter")

    private val pointsSpentAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "pointsSpent")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TopVoterDto {
        var voter: PollUserDto? = null
        var pointsSpent: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result here fails at once with unexpectedNull, which keeps an
                    // explicit null apart from a missing key.
                    voter = voterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voter",
                        "voter", reader)
                }
                1 -> {
                    pointsSpent = pointsSpentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsSpent",
                        "pointsSpent", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"voter": {...}} with no "pointsSpent" gets through the loop and fails here
        // with missingProperty for "pointsSpent".
        return TopVoterDto(
            voter = voter ?: throw Util.missingProperty("voter", "voter", reader),
            pointsSpent = pointsSpent ?: throw Util.missingProperty("pointsSpent", "pointsSpent", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TopVoterDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voter")
        voterAdapter.toJson(writer, value_.voter)
        writer.name("pointsSpent")
        pointsSpentAdapter.toJson(writer, value_.pointsSpent)
        writer.endObject()
    }

    /**
     * The capacity 33 is 21 for the prefix plus 11 for the type name plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TopVoterDto").append(')')
    }
}
