/*
 * Reads and writes PredictionResponse as a JSON object with one "prediction" member, and passes
 * that member's value to a PredictionDto adapter taken from Moshi at construction. fromJson walks
 * the object's names, keeps the "prediction" value and skips every other name with its value.
 * toJson always writes the member.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class PredictionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictionResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("prediction")

    private val predictionDtoAdapter: JsonAdapter<PredictionDto?> =
        moshi.adapter<PredictionDto?>(PredictionDto::class.java, emptySet(),
            "predictionDto")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PredictionResponse {
        // Stays null when the "prediction" key is absent, and a repeated key overwrites the
        // earlier value.
        var predictionDto: PredictionDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    predictionDto = predictionDtoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PredictionResponse(
            predictionDto = predictionDto,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PredictionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prediction")
        // The name is written even when predictionDto is null, so the output always contains
        // "prediction".
        predictionDtoAdapter.toJson(writer, value_.predictionDto)
        writer.endObject()
    }

    /**
     * The capacity 40 is the exact length built: 21 for the prefix, 18 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PredictionResponse")
            .append(')')
    }
}
