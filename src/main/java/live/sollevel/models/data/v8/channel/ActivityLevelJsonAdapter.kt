/*
 * Converts ActivityLevel to and from a JSON object holding a single Int under level. fromJson
 * reads keys until the object ends, keeps the last level it sees and skips all others, then
 * requires that level appeared; toJson writes only that key.
 */
package live.sollevel.models.data.v8.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityLevelJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityLevel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("level")
    /**
     * Primitive int adapter, so a fractional number such as 2.5 is rejected while reading rather
     * than rounded.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "level",
        )

    override fun fromJson(reader: JsonReader): ActivityLevel {
        var level: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    level =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "level",
                            "level",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"level":3} yields ActivityLevel(level = 3); {} throws here once the object is closed.
        return ActivityLevel(
            level =
            level ?: throw Util.missingProperty("level", "level", reader),
        )
    }

    /**
     * Passing null throws; callers that need nullable output wrap the adapter with nullSafe, as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ActivityLevel"})"
}
