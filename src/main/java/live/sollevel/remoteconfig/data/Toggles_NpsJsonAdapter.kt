/*
 * Handles the nps group, whose single isNpsPollEnabled key carries a ValuesStruct<Boolean>;
 * reading ignores other keys and writing emits only that key.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class Toggles_NpsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Toggles.Nps>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isNpsPollEnabled")

  /**
   * Fetched once per adapter instance and reused for every read and write of the flag.
   */
  private val npsPollEnabledAdapter: JsonAdapter<ValuesStruct<Boolean>?> =
      moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
      emptySet(), "isNpsPollEnabled")

  public override fun fromJson(reader: JsonReader): Toggles.Nps {
    var npsPollEnabled: ValuesStruct<Boolean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If isNpsPollEnabled appears twice, the second value is kept.
        0 -> npsPollEnabled = npsPollEnabledAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Toggles.Nps(
        isNpsPollEnabled = npsPollEnabled,
    )
  }

  /**
   * Unlike fromJson, which builds an Nps even from an empty object, this method demands a non-null
   * Nps.
   */
  public override fun toJson(writer: JsonWriter, value: Toggles.Nps?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isNpsPollEnabled")
    npsPollEnabledAdapter.toJson(writer, value.isNpsPollEnabled)
    writer.endObject()
  }

  /**
   * 33 = 21 + 11 + 1 characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Toggles.Nps").append(')') }
}
