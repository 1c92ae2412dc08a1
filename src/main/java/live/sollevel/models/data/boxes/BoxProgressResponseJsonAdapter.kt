/*
 * Maps BoxProgressResponse to a JSON object whose only required key is "dropProgress", while the
 * Kotlin property is named boxProgress. Parsing hands the nested object to the BoxProgress
 * adapter, skips unknown keys, and fails if the key is absent or null. Writing emits the same
 * single key.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoxProgressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BoxProgressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dropProgress"
        )
    /**
     * "boxProgress" here is the property name; the JSON key matched in options is "dropProgress".
     */
    private val progressAdapter: JsonAdapter<BoxProgress> = moshi.adapter(BoxProgress::class.java, emptySet(), "boxProgress")


    override fun fromJson(reader: JsonReader): BoxProgressResponse {
        var boxProgress: BoxProgress? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // The error helpers take the property name first and the JSON key second, so the
                // messages mention both.
                0 -> boxProgress = progressAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("boxProgress", "dropProgress", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object such as {"other":1} reaches this point with boxProgress still null and throws
        // missingProperty.
        return BoxProgressResponse (
            boxProgress = boxProgress ?: throw Util.missingProperty("boxProgress", "dropProgress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BoxProgressResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("dropProgress")
        progressAdapter.toJson(writer, value.boxProgress)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoxProgressResponse)"
    }
}
