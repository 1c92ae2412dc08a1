/*
 * Converts SmallChannelDto to and from a JSON object whose blogUrl key fills the channelUrl
 * property. owner and blogUrl must be present and non-null. hasAdultContent and coverUrl accept
 * null or absence and default to null. Adapter fields are typed nullable or non-null for each
 * field to match that split.
 */
package live.sollevel.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.user.BaseUserDto
import com.squareup.moshi.internal.Util

@Suppress("StringLiteralDuplication")
public class SmallChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SmallChannelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("owner", "blogUrl",
      "hasAdultContent", "coverUrl")

  private val baseUserDtoAdapter: JsonAdapter<BaseUserDto> =
      moshi.adapter(BaseUserDto::class.java, emptySet(), "owner")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "channelUrl")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasAdultContent")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "coverUrl")

  override fun fromJson(reader: JsonReader): SmallChannelDto {
    var owner: BaseUserDto? = null
    var channelUrl: String? = null
    var hasAdultContent: Boolean? = null
    var coverUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> owner = baseUserDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner",
            "owner", reader)

        // Error messages carry both names: channelUrl as the property and blogUrl as the JSON key.
        1 -> channelUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelUrl",
            "blogUrl", reader)

        // These two keys have no null check: a JSON null simply stores null, just as a missing key
        // does.
        2 -> hasAdultContent = nullableBooleanAdapter.fromJson(reader)
        3 -> coverUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only owner and channelUrl are checked here, and owner comes first, so an empty object fails
    // on owner.
    return SmallChannelDto(
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
        channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "blogUrl", reader),
        hasAdultContent = hasAdultContent,
        coverUrl = coverUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmallChannelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("owner")
    baseUserDtoAdapter.toJson(writer, value_.owner)
    // Writing uses the JSON name blogUrl, so fromJson reads this output back into channelUrl.
    writer.name("blogUrl")
    stringAdapter.toJson(writer, value_.channelUrl)
    writer.name("hasAdultContent")
    nullableBooleanAdapter.toJson(writer, value_.hasAdultContent)
    writer.name("coverUrl")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SmallChannelDto").append(')')
      }
}
