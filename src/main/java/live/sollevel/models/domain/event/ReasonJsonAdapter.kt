/*
 * Converts Reason to and from a JSON object with Moshi, keyed by type and bonus. fromJson collects
 * values into nullable locals while it scans keys in any order and skips unknown ones, then builds
 * Reason once the object closes. toJson writes type, then bonus.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.records.Bonus

class ReasonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Reason>() {
  /**
   * Index 0 is type and index 1 is bonus, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "bonus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val bonusAdapter: JsonAdapter<Bonus?> = moshi.adapter<Bonus?>(Bonus::class.java,
      emptySet(), "bonus")

  override fun toString(): String = "GeneratedJsonAdapter(" + "Reason" + ")"

  override fun fromJson(reader: JsonReader): Reason {
    var type: String? = null
    var bonus: Bonus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for type is an error here, while a type key that never appears is caught
        // when Reason is built.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // bonus is optional, so an absent key and a null result from the Bonus adapter both leave
        // it null.
        1 -> bonus = bonusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Reason(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        bonus = bonus
    )
  }

  override fun toJson(writer: JsonWriter, value_: Reason?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("bonus")
    bonusAdapter.toJson(writer, value_.bonus)
    writer.endObject()
  }
}
