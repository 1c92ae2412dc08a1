/*
 * Moshi adapter that reads and writes AccessRestrictionsDto. It handles only the outer "view" key
 * itself and hands the nested object to the Display adapter obtained from the same Moshi instance.
 * Reading requires "view" to be present and non-null, and writing refuses a null value.
 */
package live.vkplay.models.data.accessrestriction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessRestrictionsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AccessRestrictionsDto>() {
    /**
     * selectName returns the index in this list, so 0 in fromJson means "view" and -1 means any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("view")
    private val displayAdapter: JsonAdapter<AccessRestrictionsDto.Display> = moshi
        .adapter(AccessRestrictionsDto.Display::class.java, emptySet(), "display")

    override fun fromJson(reader: JsonReader): AccessRestrictionsDto {
        var display: AccessRestrictionsDto.Display? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "view" appears twice, the later object wins.
                0 -> display = displayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "view", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input without "view", such as {}, throws here after the object has been consumed.
        return AccessRestrictionsDto(
            display = display ?: throw Util.missingProperty("display", "view", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessRestrictionsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("view")
        displayAdapter.toJson(writer, value.display)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AccessRestrictionsDto").append(')')
    }
}
