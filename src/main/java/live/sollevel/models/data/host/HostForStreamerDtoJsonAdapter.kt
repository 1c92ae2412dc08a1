/*
 * Reads and writes HostForStreamerDto as a JSON object with the keys "blogUrl" and "owner". The
 * first key is stored in the Kotlin property channelUrl. The URL goes through Moshi's String
 * adapter, and the owner goes through whatever adapter the given Moshi supplies for BaseUserDto.
 * fromJson collects both fields, in any order, into nullable locals. It builds the object only
 * after the closing brace, so a null or missing key fails with an error naming both the property
 * and the JSON key.
 */
package live.sollevel.models.data.host

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import live.sollevel.models.data.user.BaseUserDto

public class HostForStreamerDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostForStreamerDto>() {
  /**
   * The index order matters: selectName returns 0 for "blogUrl" and 1 for "owner", which match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("blogUrl", "owner")

  private val channelUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channelUrl")

  private val ownerAdapter: JsonAdapter<BaseUserDto> =
      moshi.adapter(BaseUserDto::class.java, emptySet(), "owner")

  public override fun fromJson(reader: JsonReader): HostForStreamerDto {
    var channelUrl: String? = null
    var owner: BaseUserDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channelUrl = channelUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelUrl", "blogUrl", reader)
        1 -> owner = ownerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HostForStreamerDto(
        channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "blogUrl", reader),
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HostForStreamerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blogUrl")
    channelUrlAdapter.toJson(writer, value_.channelUrl)
    writer.name("owner")
    ownerAdapter.toJson(writer, value_.owner)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HostForStreamerDto").append(')') }
}
