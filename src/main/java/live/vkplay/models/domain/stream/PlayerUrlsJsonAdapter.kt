/*
 * Reads and writes PlayerUrls as a JSON object through Moshi. fromJson collects url and type into
 * nullable locals while scanning names, skipping unknown names together with their values. After
 * endObject it builds the record. Both fields are required, so an explicit null or a missing name
 * throws. toJson writes url, then type.
 */
package live.vkplay.models.domain.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PlayerUrlsJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerUrls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val typeAdapter: JsonAdapter<PlayerUrlsType> =
      moshi.adapter(PlayerUrlsType::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): PlayerUrls {
    var url: String? = null
    var type: PlayerUrlsType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is url and 1 is type, as listed in options; any other name gives -1.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
      }
    }
    reader.endObject()
    // A duplicated name keeps its last value, since later branches overwrite the local.
    return PlayerUrls(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlayerUrls?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PlayerUrls").append(')')
    }
}
