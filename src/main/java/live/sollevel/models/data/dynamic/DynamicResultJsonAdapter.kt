/*
 * Reads and writes DynamicResult for Moshi by handing the single data key to the DynamicResults
 * adapter obtained from the Moshi instance in the constructor. fromJson walks the object once,
 * skips unrecognized keys, and requires data to appear with a non-null value; toJson writes that
 * one key back.
 */
package live.sollevel.models.data.dynamic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DynamicResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DynamicResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dynamicResultsAdapter: JsonAdapter<DynamicResults> = moshi.adapter(DynamicResults::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DynamicResult").append(')') }

  /**
   * A null data value throws unexpectedNull as soon as it is read, while a missing key throws
   * missingProperty only after endObject. Both errors report the property as data_ and the JSON
   * key as data.
   */
  override fun fromJson(reader: JsonReader): DynamicResult {
    var data_: DynamicResults? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dynamicResultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DynamicResult(
      data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: DynamicResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dynamicResultsAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
