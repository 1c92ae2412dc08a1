/*
 * Reads and writes ResponsePinnedMessageDto as a JSON object with a single "pinnedMessage" member,
 * and passes its value to a PinnedMessageDto adapter taken from Moshi. fromJson keeps that
 * member's value and skips any other name with its value. toJson always writes the member, so the
 * name appears in the output whether or not a message is present.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class ResponsePinnedMessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponsePinnedMessageDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pinnedMessage")

    private val pinnedMessageDtoAdapter: JsonAdapter<PinnedMessageDto?> =
        moshi.adapter<PinnedMessageDto?>(PinnedMessageDto::class.java, emptySet(),
            "pinnedMessageDto")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ResponsePinnedMessageDto {
        // Stays null if "pinnedMessage" never appears; if the key repeats, the last value wins.
        var pinnedMessageDto: PinnedMessageDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    pinnedMessageDto = pinnedMessageDtoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponsePinnedMessageDto(
            pinnedMessageDto = pinnedMessageDto
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ResponsePinnedMessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pinnedMessage")
        // Written even when pinnedMessageDto is null, so "pinnedMessage" is always present in the
        // output.
        pinnedMessageDtoAdapter.toJson(writer, value_.pinnedMessageDto)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact length built: 21 for the prefix, 24 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ResponsePinnedMessageDto")
            .append(')')
    }
}
