/*
 * Reads and writes ResponseEventBoxCampaignProgress as a JSON object that holds one
 * BoxProgressesResponse under data. The nested value goes through an adapter that Moshi supplies.
 * fromJson scans keys in any order, discards unknown keys along with their values, and requires
 * data to be present and non-null. toJson emits only the data key.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.boxes.BoxProgressesResponse

class ResponseEventBoxCampaignProgressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseEventBoxCampaignProgress>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val boxProgressesResponseAdapter: JsonAdapter<BoxProgressesResponse> =
      moshi.adapter<BoxProgressesResponse>(BoxProgressesResponse::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ResponseEventBoxCampaignProgress" +
      ")"

  override fun fromJson(reader: JsonReader): ResponseEventBoxCampaignProgress {
    var data: BoxProgressesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data fails here with the reader's path, which is a different error from
        // the missing-key one raised when the object is built.
        0 -> data = boxProgressesResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseEventBoxCampaignProgress(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseEventBoxCampaignProgress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    boxProgressesResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
