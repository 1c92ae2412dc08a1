/*
 * Reads and writes BlacklistItem as a JSON object with the keys type and data. The string goes
 * through a String adapter and the nested object through Moshi's Blacklist adapter. fromJson
 * stores each known key in a local, skips unknown keys, and builds the item only after the object
 * closes. toJson writes both keys in a fixed order.
 */
package live.sollevel.models.data.blacklist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BlacklistItemJsonAdapter(moshi: Moshi) : JsonAdapter<BlacklistItem>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is type and 1 is data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val blacklistAdapter: JsonAdapter<Blacklist> = moshi.adapter(Blacklist::class.java,
      emptySet(), "data")

  public override fun fromJson(reader: JsonReader): BlacklistItem {
    var type: String? = null
    var data_: Blacklist? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key fails at once, and a repeated key keeps its last
        // value.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> data_ = blacklistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only here, after endObject, so an object without data throws
    // missingProperty.
    return BlacklistItem(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BlacklistItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("data")
    blacklistAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BlacklistItem").append(')') }
}
