/*
 * Converts Bonus to and from a JSON object whose keys match the property names. The three string
 * fields share one String adapter, and channelPointAmount uses the primitive int adapter. fromJson
 * accepts keys in any order, skips unknown ones, and fails on any field that is null or absent.
 * toJson writes the four fields in declaration order and refuses a null Bonus.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BonusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Bonus>() {
  /**
   * A name's position in this list is its case label in fromJson, from 0 for description through 3
   * for name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "channelPointAmount", "type", "name")

  /**
   * Shared by description, type and name, even though it is looked up under the description name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "channelPointAmount")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Bonus").append(')') }

  override fun fromJson(reader: JsonReader): Bonus {
    var description: String? = null
    // Boxed Int, so null can mean the key was not seen. A JSON null is rejected below rather than
    // stored.
    var channelPointAmount: Int? = null
    var type: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        // The int adapter throws for a JSON number that is not a whole int, such as 1.5 or a value
        // past Int.MAX_VALUE.
        1 -> channelPointAmount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("channelPointAmount", "channelPointAmount", reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so the error names the first absent field in
    // that order.
    return Bonus(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        channelPointAmount = channelPointAmount ?: throw
            Util.missingProperty("channelPointAmount", "channelPointAmount", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Bonus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("channelPointAmount")
    intAdapter.toJson(writer, value_.channelPointAmount)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
