/*
 * Converts BaseSlotDto to and from a JSON object with the keys id and slotUrl. Each value is
 * handed to an adapter taken from the Moshi instance once, when this adapter is constructed.
 */
package live.sollevel.models.data.slots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BaseSlotDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BaseSlotDto>() {
  /**
   * The order of the keys sets the indexes that selectName returns in fromJson: 0 for id and 1 for
   * slotUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slotUrl")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(),
      "id")

  private val slotUrlAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "slotUrl")

  public override fun fromJson(reader: JsonReader): BaseSlotDto {
    // Both start null so that an absent key can be detected after the loop; a repeated key keeps
    // its last value.
    var id: Int? = null
    var slotUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws at once, while a missing key is only
        // reported after endObject.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slotUrl = slotUrlAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("slotUrl", "slotUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseSlotDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        slotUrl = slotUrl ?: throw Util.missingProperty("slotUrl", "slotUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BaseSlotDto?)
      {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("slotUrl")
    slotUrlAdapter.toJson(writer, value_.slotUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("BaseSlotDto").append(')') }
}
