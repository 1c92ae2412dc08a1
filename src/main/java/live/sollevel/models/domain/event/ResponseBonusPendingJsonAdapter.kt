/*
 * Reads and writes ResponseBonusPending as a JSON object with one known key, data. Its value goes
 * through the PendingBonus adapter taken from Moshi at construction. Unknown keys are skipped
 * whole, and the object is built only after endObject, so an absent data key fails there.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.records.PendingBonus

class ResponseBonusPendingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBonusPending>() {
  /**
   * Index 0 of this list matches the single when branch in fromJson, and any other key maps to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val pendingBonusAdapter: JsonAdapter<PendingBonus> =
      moshi.adapter<PendingBonus>(PendingBonus::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ResponseBonusPending" + ")"

  override fun fromJson(reader: JsonReader): ResponseBonusPending {
    var data: PendingBonus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = pendingBonusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseBonusPending(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBonusPending?) {
    // Callers must wrap this adapter with nullSafe to write a nullable value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    pendingBonusAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
