/*
 * Reads and writes a Toggles.Profile as a JSON object with one key, isNewDeletingFlowEnabled. The
 * value under that key is handled by the Moshi adapter for ValuesStruct<Boolean>. fromJson
 * collects the value and builds the profile, and toJson writes it back under the same key.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Toggles_ProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Toggles.Profile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isNewDeletingFlowEnabled")

  private val valuesStructAdapter: JsonAdapter<ValuesStruct<Boolean>> =
      moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
      emptySet(), "isNewDeletingFlowEnabled")

  override fun fromJson(reader: JsonReader): Toggles.Profile {
    var isNewDeletingFlowEnabled: ValuesStruct<Boolean>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for the one known key and -1 for any other key; a repeated key
      // overwrites the earlier value, and a missing key leaves the property null.
      when (reader.selectName(options)) {
        0 -> isNewDeletingFlowEnabled = valuesStructAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Toggles.Profile(
        isNewDeletingFlowEnabled = isNewDeletingFlowEnabled
    )
  }

  override fun toJson(writer: JsonWriter, value_: Toggles.Profile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isNewDeletingFlowEnabled")
    valuesStructAdapter.toJson(writer, value_.isNewDeletingFlowEnabled)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the result: 21 for the prefix, 15 for Toggles.Profile and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("Toggles.Profile").append(')')
  }
}
