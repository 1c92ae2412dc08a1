/*
 * Parses StreamRaidResponse from a JSON object and writes it back. The data field must be non-null
 * and is decoded by the RaidData adapter. A null value and a missing key are reported separately
 * through Moshi's Util helpers, and each error names the property.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.domain.raid.RaidData

class StreamRaidResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamRaidResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<RaidData> = moshi.adapter<RaidData>(RaidData::class.java,
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): StreamRaidResponse {
    // This is nullable here only to track whether data has been seen. Non-null is enforced before
    // the object is built.
    var data_: RaidData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key is caught after endObject.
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
    return StreamRaidResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamRaidResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 40 = 21 + 18 + 1 characters of the resulting string.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StreamRaidResponse").append(')')
  }
}
