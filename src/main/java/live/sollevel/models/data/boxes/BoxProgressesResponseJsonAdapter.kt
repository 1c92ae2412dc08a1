/*
 * Maps BoxProgressesResponse to a JSON object that holds one required array under
 * "dropProgresses". The list adapter is built from a parameterized List<BoxProgress> type, so
 * Moshi reads each array element with the BoxProgress adapter. The loop here only finds the key,
 * skips any other names, and checks presence after the object closes.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BoxProgressesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoxProgressesResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dropProgresses",
        )
    /**
     * Types.newParameterizedType keeps the element type available at runtime, which a plain
     * List::class.java would not.
     */
    private val listAdapter: JsonAdapter<List<BoxProgress>> = moshi.adapter<List<BoxProgress>>(
        Types.newParameterizedType(
            List::class.java,
            live.sollevel.models.data.boxes.BoxProgress::class.java
        ),
            emptySet(), "boxProgresses"
    )


    override fun fromJson(reader: JsonReader): BoxProgressesResponse {
        var boxProgresses: List<BoxProgress>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An empty array gives an empty list and is accepted; only a JSON null or a
                // missing key fails.
                0 -> boxProgresses = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("boxProgresses", "dropProgresses", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BoxProgressesResponse (
            boxProgresses = boxProgresses ?: throw Util.missingProperty("boxProgresses", "dropProgresses", reader),
        )
    }


    override fun toJson(writer: JsonWriter, value: BoxProgressesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("dropProgresses")
        // The list is written as a JSON array, with elements in list order.
        listAdapter.toJson(writer, value.boxProgresses)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoxProgressesResponse)"
    }
}
