/*
 * Reads and writes LastNoveltyResponseExtra as a JSON object with an optional "hasUnseenNovelties"
 * key, delegating the value to a nullable Boolean adapter from Moshi. A missing key leaves the
 * field null, and other keys are skipped with their values.
 */
package live.sollevel.models.data.novelty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class LastNoveltyResponseExtraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastNoveltyResponseExtra>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "hasUnseenNovelties"
    )

    /**
     * javaObjectType asks Moshi for the boxed java.lang.Boolean type, which can hold null, rather
     * than the primitive boolean.
     */
    private val hasUnseenNovelountiesAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hasUnseenNovelties")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LastNoveltyResponseExtra {
        var hasUnseenNovelties: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value.
                0 -> hasUnseenNovelties = hasUnseenNovelountiesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LastNoveltyResponseExtra(hasUnseenNovelties = hasUnseenNovelties)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LastNoveltyResponseExtra?) {
        // Only a non-null LastNoveltyResponseExtra can be written; the message points callers to
        // nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasUnseenNovelties")
        hasUnseenNovelountiesAdapter.toJson(writer, value_.hasUnseenNovelties)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is 21 + 24 + 1 characters, the exact length.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("LastNoveltyResponseExtra").append(')')
        }
    }
}
