/*
 * Maps the clans group's single isClansEnabled key to and from its ValuesStruct<Boolean> value;
 * any other key in the object is skipped on read.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class Toggles_ClansJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Toggles.Clans>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isClansEnabled")

  /**
   * newParameterizedType builds the generic type ValuesStruct<Boolean> so Moshi resolves an
   * adapter for that parameterization; javaObjectType supplies the boxed java.lang.Boolean, since
   * a type argument cannot be primitive.
   */
  private val clansEnabledAdapter: JsonAdapter<ValuesStruct<Boolean>?> =
      moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
      emptySet(), "isClansEnabled")

  public override fun fromJson(reader: JsonReader): Toggles.Clans {
    var clansEnabled: ValuesStruct<Boolean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clansEnabled = clansEnabledAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appears the flag stays null, so {} reads as a Clans with a null
    // isClansEnabled.
    return Toggles.Clans(
        isClansEnabled = clansEnabled,
    )
  }

  public override fun toJson(writer: JsonWriter, value: Toggles.Clans?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isClansEnabled")
    clansEnabledAdapter.toJson(writer, value.isClansEnabled)
    writer.endObject()
  }

  /**
   * 35 = 21 + 13 + 1, the length of the built string.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Toggles.Clans").append(')') }
}
