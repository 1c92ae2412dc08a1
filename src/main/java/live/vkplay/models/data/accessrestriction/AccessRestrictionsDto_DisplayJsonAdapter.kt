/*
 * Moshi adapter for AccessRestrictionsDto.Display, the object under "view", which maps its single
 * "allowed" key to a required Boolean. Unknown keys are skipped, so {"allowed": false, "x": 1}
 * reads as Display(false).
 */
package live.vkplay.models.data.accessrestriction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessRestrictionsDto_DisplayJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccessRestrictionsDto.Display>() {
    private val options: JsonReader.Options = JsonReader.Options.of("allowed")
    /**
     * Built for the primitive boolean type, which matches the non-null allowed property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "allowed")

    override fun fromJson(reader: JsonReader): AccessRestrictionsDto.Display {
        var allowed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "allowed" ends in an exception rather than a default; a repeated
                // key keeps the last value.
                0 -> allowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowed", "allowed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "allowed" fails here, so {} never yields a Display.
        return AccessRestrictionsDto.Display(
            allowed = allowed ?: throw Util.missingProperty("allowed", "allowed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessRestrictionsDto.Display?) {
        if (value == null) {
            // Callers that need to write a null Display must wrap this adapter with nullSafe, as
            // the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowed")
        booleanAdapter.toJson(writer, value.allowed)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("AccessRestrictionsDto.Display").append(')')
    }
}
