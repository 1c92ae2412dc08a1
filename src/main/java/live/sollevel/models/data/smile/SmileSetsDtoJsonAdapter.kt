/*
 * Converts SmileSetsDto to and from a JSON object with one required key, "sets". The list itself
 * goes to a SmilesInfoDto list adapter that Moshi supplies at construction. Reading and writing
 * share the options table and that list adapter and keep no other state.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SmileSetsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmileSetsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sets")

    /**
     * MutableList::class.java is java.util.List, so this asks Moshi for a List<SmilesInfoDto>
     * adapter.
     */
    private val setsAdapter: JsonAdapter<List<SmilesInfoDto>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java, SmilesInfoDto::class.java),
        emptySet(), "sets")

    /**
     * Capacity 34 is the exact length: 21 for the prefix, 12 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SmileSetsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SmileSetsDto {
        var sets: List<SmilesInfoDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sets = setsAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("sets", "sets", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or null "sets" throws. An unknown key is skipped, and a repeated key keeps its
        // last value.
        return SmileSetsDto(
            sets = sets ?: throw Util.missingProperty("sets", "sets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmileSetsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sets")
        setsAdapter.toJson(writer, value_.sets)
        writer.endObject()
    }
}
