/*
 * Converts StatDto to and from a JSON object of four integer counts. fromJson accepts the keys in
 * any order and skips unknown ones. It throws if any count is missing or null, so a partial object
 * never yields a StatDto with zeros filled in. toJson writes all four keys in a fixed order, and
 * one Int adapter from Moshi handles every field.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class StatDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "permanentBansCount",
            "temporaryBansCount",
            "messagesCount",
            "giftsCount",
        )

    /**
     * The adapter is shared by all four counts, even though it is requested under the first
     * count's name.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "permanentBansCount",
        )

    /**
     * Capacity 29 is the length of GeneratedJsonAdapter(StatDto): 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("StatDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StatDto {
        var permanentBansCount: Int? = null
        var temporaryBansCount: Int? = null
        var messagesCount: Int? = null
        var giftsCount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in options, from 0 for permanentBansCount to 3 for
            // giftsCount; a later duplicate key replaces an earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than read as zero, and a number that does not
                    // fit an int, such as 3000000000, fails inside the int adapter.
                    permanentBansCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "permanentBansCount",
                        "permanentBansCount",
                        reader,
                    )
                }

                1 -> {
                    temporaryBansCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "temporaryBansCount",
                        "temporaryBansCount",
                        reader,
                    )
                }

                2 -> {
                    messagesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messagesCount",
                        "messagesCount",
                        reader,
                    )
                }

                3 -> {
                    giftsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "giftsCount",
                        "giftsCount",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown keys are skipped as a name and value pair, so extra statistics from
                    // the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing counts are checked in declaration order and the first one throws, so
        // {"giftsCount":1} reports permanentBansCount.
        return StatDto(
            permanentBansCount = permanentBansCount
                ?: throw Util.missingProperty("permanentBansCount", "permanentBansCount", reader),
            temporaryBansCount = temporaryBansCount
                ?: throw Util.missingProperty("temporaryBansCount", "temporaryBansCount", reader),
            messagesCount = messagesCount
                ?: throw Util.missingProperty("messagesCount", "messagesCount", reader),
            giftsCount = giftsCount
                ?: throw Util.missingProperty("giftsCount", "giftsCount", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StatDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, each value going through the
        // shared int adapter.
        writer.beginObject()
        writer.name("permanentBansCount")
        intAdapter.toJson(writer, value_.permanentBansCount)
        writer.name("temporaryBansCount")
        intAdapter.toJson(writer, value_.temporaryBansCount)
        writer.name("messagesCount")
        intAdapter.toJson(writer, value_.messagesCount)
        writer.name("giftsCount")
        intAdapter.toJson(writer, value_.giftsCount)
        writer.endObject()
    }
}
