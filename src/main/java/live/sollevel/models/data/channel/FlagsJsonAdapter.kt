/*
 * Converts Flags to and from a JSON object holding one optional hasSubscriptionLevels boolean.
 * fromJson reads only that key through a nullable Boolean adapter and ignores all other keys. It
 * does not fail when the key is missing or null. toJson names the key and hands the value,
 * possibly null, to the same adapter.
 */
package live.sollevel.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("StringLiteralDuplication")
public class FlagsJsonAdapter(moshi: Moshi) : JsonAdapter<Flags>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hasSubscriptionLevels")

  /**
   * javaObjectType selects the boxed Boolean, so a JSON null can pass through as a Kotlin null
   * instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSubscriptionLevels")

  override fun fromJson(reader: JsonReader): Flags {
    var hasSubscriptionLevels: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only known key; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> hasSubscriptionLevels = nullableBooleanAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key and an explicit JSON null both leave hasSubscriptionLevels as null.
    return Flags(
        hasSubscriptionLevels = hasSubscriptionLevels,
      )
  }

  override fun toJson(writer: JsonWriter, value_: Flags?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
    }
    writer.beginObject()
    writer.name("hasSubscriptionLevels")
    nullableBooleanAdapter.toJson(writer, value_.hasSubscriptionLevels)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Flags").append(')')
    }
}
