/*
 * Converts Externals to and from JSON. It reads the one frontendFlags key through a Map<String,
 * Int> adapter taken from Moshi at construction and skips any other key. If frontendFlags is
 * missing, the resulting Externals has a null map.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExternalsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Externals>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "frontendFlags"
    )

    /**
     * The map type is built with boxed Integer values, so each JSON value under frontendFlags is
     * read as an Int.
     */
    private val frontendFlagsAdapter: JsonAdapter<Map<String, Int>> =
            moshi.adapter(Types.newParameterizedType(
                Map::class.java, String::class.java, Int::class.javaObjectType),
            emptySet(),
            "frontendFlags"
        )

    override fun fromJson(reader: JsonReader): Externals {
        var frontendFlags: Map<String, Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> frontendFlags = frontendFlagsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Externals(
            frontendFlags = frontendFlags
        )
    }

    override fun toJson(writer: JsonWriter, value: Externals?) {
        // A null top-level value is rejected here; callers that need null must use the nullSafe()
        // wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frontendFlags")
        frontendFlagsAdapter.toJson(writer, value.frontendFlags)
        writer.endObject()
    }

    /**
     * 31 is the exact length: 21 for the prefix, 9 for Externals and 1 for the bracket.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Externals").append(')')
    }
}
