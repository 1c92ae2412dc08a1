/*
 * Converts ModeratorDto to and from a JSON object with one required string key, "role". Unknown
 * keys are skipped while reading, and toJson always writes exactly that one key.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModeratorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModeratorDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "role")

    /**
     * 34 is 21 prefix characters, 12 for ModeratorDto and 1 parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ModeratorDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ModeratorDto {
        var role: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result throws at once, while an absent key is caught only after
                // endObject.
                0 -> role = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("role", "role", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"role":"x","id":1} yields ModeratorDto(role = "x"), and the id pair is skipped.
        return ModeratorDto(
            role = role ?: throw Util.missingProperty("role", "role", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModeratorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
