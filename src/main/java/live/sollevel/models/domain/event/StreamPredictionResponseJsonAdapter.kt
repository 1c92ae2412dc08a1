/*
 * Converts StreamPredictionResponse to and from a JSON object whose only field, data, is handled
 * by Moshi's PredictionDto adapter. The field is nullable, so an absent key gives data = null
 * without an error.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.banners.PredictionDto

class StreamPredictionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamPredictionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<PredictionDto?> =
      moshi.adapter<PredictionDto?>(PredictionDto::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): StreamPredictionResponse {
    var data_: PredictionDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 matches data. For -1, an unrecognised key, both the name and the value are skipped
      // so the reader moves on to the next entry.
      when (reader.selectName(options)) {
        0 -> data_ = dataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StreamPredictionResponse(
        data = data_
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamPredictionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 46 = 21 for the prefix + 24 for the class name + 1 for the closing bracket.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StreamPredictionResponse").append(')')
  }
}
