/*
 * Converts CategoryCount to and from a JSON object with the single key viewers. fromJson skips
 * other keys, rejects a JSON null at once and rejects an absent viewers after endObject, so every
 * successful read carries a number. toJson refuses a null value and writes viewers alone.
 */
package live.sollevel.models.data.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryCountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryCount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("viewers")
    private val viewersAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        emptySet(), "viewers")

    override fun fromJson(reader: JsonReader): CategoryCount {
        var viewers: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue()
                }
                0 -> {
                    // If viewers appears more than once, the last value wins; a null at any
                    // occurrence still fails.
                    viewers = viewersAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("viewers", "viewers", reader)
                }
            }
        }
        reader.endObject()
        return CategoryCount(
            viewers = viewers ?: throw Util.missingProperty("viewers", "viewers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryCount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewers")
        viewersAdapter.toJson(writer, value.viewers)
        writer.endObject()
    }

    /**
     * 35 = 21 + 13 + 1, the exact length of GeneratedJsonAdapter(CategoryCount).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CategoryCount").append(')')
    }
}
