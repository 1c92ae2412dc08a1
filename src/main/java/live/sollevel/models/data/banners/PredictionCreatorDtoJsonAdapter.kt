/*
 * Maps PredictionCreatorDto to and from a JSON object whose only recognised key is "id", which
 * must be present and non-null.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PredictionCreatorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PredictionCreatorDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): PredictionCreatorDto {
        var id: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // Only "id" has an index. Every other key returns -1 and is skipped with its value,
            // and the loop ends once the object's keys run out.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the loop never saw "id", the object cannot be built and parsing fails with a
        // missing-property error. An explicit null was already rejected inside the loop.
        return PredictionCreatorDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PredictionCreatorDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PredictionCreatorDto").append(')')
    }
}
