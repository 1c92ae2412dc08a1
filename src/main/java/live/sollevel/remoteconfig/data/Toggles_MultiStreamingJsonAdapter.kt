/*
 * Reads and writes the multistreaming group, whose only field isTvMultiStreamingEnabled is a
 * ValuesStruct<Boolean>; fromJson returns a MultiStreaming whose flag is null unless that exact
 * key is present.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class Toggles_MultiStreamingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Toggles.MultiStreaming>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isTvMultiStreamingEnabled")

  /**
   * Looked up once at construction for ValuesStruct<Boolean>, with the boxed Boolean class as the
   * type argument.
   */
  private val tvMultiStreamingEnabledAdapter: JsonAdapter<ValuesStruct<Boolean>?> =
      moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
      emptySet(), "isTvMultiStreamingEnabled")

  public override fun fromJson(reader: JsonReader): Toggles.MultiStreaming {
    var tvMultiStreamingEnabled: ValuesStruct<Boolean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Key matching is exact and case-sensitive, so a differently cased key takes the -1 branch
      // and is dropped.
      when (reader.selectName(options)) {
        0 -> tvMultiStreamingEnabled = tvMultiStreamingEnabledAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Toggles.MultiStreaming(
        isTvMultiStreamingEnabled = tvMultiStreamingEnabled,
    )
  }

  public override fun toJson(writer: JsonWriter, value: Toggles.MultiStreaming?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Using the same key string as in options keeps a written object readable by fromJson.
    writer.name("isTvMultiStreamingEnabled")
    tvMultiStreamingEnabledAdapter.toJson(writer, value.isTvMultiStreamingEnabled)
    writer.endObject()
  }

  /**
   * 44 = 21 + 22 + 1 characters.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Toggles.MultiStreaming").append(')') }
}
