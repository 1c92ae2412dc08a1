/*
 * Maps StreamSlotLikeCounterDataResponse to and from a JSON object. The data field goes to the
 * adapter Moshi supplies for StreamSlotLikeCounterResponse. The field is mandatory: a JSON null or
 * a missing key raises an error instead of producing an object.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSlotLikeCounterDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamSlotLikeCounterDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<StreamSlotLikeCounterResponse> =
      moshi.adapter<StreamSlotLikeCounterResponse>(StreamSlotLikeCounterResponse::class.java,
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): StreamSlotLikeCounterDataResponse {
    // Stays null until data is read. The check at construction turns a value that is still null
    // into a missing-property error.
    var data_: StreamSlotLikeCounterResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Fails at the value itself, so the error is raised at the null rather than at the end of
        // the object.
        0 -> data_ = dataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StreamSlotLikeCounterDataResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamSlotLikeCounterDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 55 = 21 for GeneratedJsonAdapter( + 33 for the class name + 1 for the closing bracket.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("StreamSlotLikeCounterDataResponse").append(')')
  }
}
