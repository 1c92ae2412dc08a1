/*
 * Reads and writes SmileSetDto, an object whose only required key is "set", passing the nested
 * value to Moshi's adapter for SmilesInfoDto. Other keys are skipped. A JSON null for "set" fails
 * immediately, and an absent "set" fails after the object closes.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR MOSHI ENTITY (SmileSetDto)
 */
class SmileSetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SmileSetDto>() {
    /**
     * With a single key, selectName returns 0 for "set" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("set")

    private val setAdapter = moshi.adapter<SmilesInfoDto>(
        SmilesInfoDto::class.java,
        emptySet(),
        "set"
    )

    /**
     * If "set" appears twice, the later value replaces the earlier one before the object is built.
     */
    override fun fromJson(reader: JsonReader): SmileSetDto {
        reader.beginObject()
        var set: SmilesInfoDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    if (setAdapter.fromJson(reader).also { set = it } == null) {
                        throw Util.unexpectedNull(
                            "set_", "set",
                            reader
                        )
                    }
            }
        }
        reader.endObject()
        return SmileSetDto(
            set = set ?: throw Util.missingProperty("set_", "set", reader)
        )
    }

    /**
     * The output always has exactly one key, "set".
     */
    override fun toJson(writer: JsonWriter, value_: SmileSetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("set")
        setAdapter.toJson(writer, value_.set)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 for the prefix, 11 for "SmileSetDto" and 1 for the parenthesis.
     */
    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("SmileSetDto")
            append(')')
        }
    }
}
