/*
 * Converts SlotUrlDto to and from a JSON object with one key, using a String adapter that Moshi
 * supplies when this adapter is constructed.
 */
package live.sollevel.models.data.slots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SlotUrlDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SlotUrlDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slotUrl")

  private val slotUrlAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "slotUrl")

  public override fun fromJson(reader: JsonReader): SlotUrlDto {
    // Stays null until the slotUrl key is read; if the key never appears, missingProperty is
    // thrown after the object closes.
    var slotUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is the only possible match because options lists one name; a JSON null value
        // fails at once instead of being stored.
        0 -> slotUrl = slotUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotUrl",
            "slotUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SlotUrlDto(
        slotUrl = slotUrl ?: throw Util.missingProperty("slotUrl", "slotUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SlotUrlDto?)
      {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has exactly one key, slotUrl, whatever other keys the input carried,
    // because fromJson drops unknown names.
    writer.beginObject()
    writer.name("slotUrl")
    slotUrlAdapter.toJson(writer, value_.slotUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("SlotUrlDto").append(')') }
}
