/*
 * Reads and writes ResponseBalanceChange as a JSON object whose only known key is data. The inner
 * value goes through the BalanceChange adapter taken from Moshi. Other keys are skipped, and data
 * must be present and non-null.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseBalanceChangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBalanceChange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val balanceChangeAdapter: JsonAdapter<BalanceChange> =
      moshi.adapter<BalanceChange>(BalanceChange::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ResponseBalanceChange" + ")"

  override fun fromJson(reader: JsonReader): ResponseBalanceChange {
    var data: BalanceChange? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors from this check and from the missing-property check below name the property data_
        // with the JSON name data.
        0 -> data = balanceChangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If data appears more than once, the last value read wins, because each occurrence overwrites
    // the local.
    return ResponseBalanceChange(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBalanceChange?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    balanceChangeAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
