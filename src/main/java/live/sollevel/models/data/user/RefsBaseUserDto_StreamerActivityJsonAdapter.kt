/*
 * Reads and writes the JSON form of RefsBaseUserDto.StreamerActivity, an object whose only mapped
 * key is "level". fromJson walks the object's keys, matches each one against options and hands a
 * "level" value to levelAdapter, and toJson writes the field back through that same adapter.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefsBaseUserDto_StreamerActivityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefsBaseUserDto.StreamerActivity>() {

    /**
     * selectName returns 0 for "level" and -1 for any other key, which picks the branch of the
     * when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "level",
    )

    private val levelAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "level")

    override fun fromJson(reader: JsonReader): RefsBaseUserDto.StreamerActivity {
        // Stays null when the object has no "level" key, and no error is raised for it.
        var level: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> level = levelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so that the reader ends up at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RefsBaseUserDto.StreamerActivity(
            level = level
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefsBaseUserDto.StreamerActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("level")
        levelAdapter.toJson(writer, value_.level)
        writer.endObject()
    }


    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("RefsBaseUserDto.StreamerActivity")
        append(')')
    }
}
