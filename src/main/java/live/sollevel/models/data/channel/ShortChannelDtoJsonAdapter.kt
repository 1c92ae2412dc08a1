/*
 * Converts ShortChannelDto to and from a JSON object with five required keys: four strings and a
 * nested owner object. One String adapter serves all four string keys, and a BaseUserDto adapter
 * handles owner; both are taken from Moshi when this adapter is built. fromJson collects values
 * into nullable locals while reading the keys in any order. It builds the object only after every
 * key has been seen. toJson writes the keys in declaration order.
 */
package live.sollevel.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.user.BaseUserDto
import com.squareup.moshi.internal.Util

@Suppress("StringLiteralDuplication")
public class ShortChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShortChannelDto>() {
  /**
   * Positions in this list are the branch numbers that fromJson matches on, so adding or
   * reordering names means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channelCoverImageUrl",
      "channelUrl", "coverUrl", "channelCoverType", "owner")

  /**
   * Reused for all four string fields, even though it is looked up under the first field's name.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "channelCoverImageUrl")

  private val baseUserDtoAdapter: JsonAdapter<BaseUserDto> =
      moshi.adapter(BaseUserDto::class.java, emptySet(), "owner")

  override fun fromJson(reader: JsonReader): ShortChannelDto {
    var channelCoverImageUrl: String? = null
    var channelUrl: String? = null
    var coverUrl: String? = null
    var channelCoverType: String? = null
    var owner: BaseUserDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on any required key throws at once through unexpectedNull, rather than
        // waiting for the missing-property check after the loop.
        0 -> channelCoverImageUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("channelCoverImageUrl", "channelCoverImageUrl", reader)

        1 -> channelUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("channelUrl", "channelUrl", reader)

        2 -> coverUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("coverUrl", "coverUrl", reader)

        3 -> channelCoverType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("channelCoverType", "channelCoverType", reader)

        4 -> owner = baseUserDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("owner", "owner", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor order, so when several are absent the error names
    // the first one; for example, an object holding only owner fails on channelCoverImageUrl.
    return ShortChannelDto(
        channelCoverImageUrl = channelCoverImageUrl ?: throw
            Util.missingProperty("channelCoverImageUrl", "channelCoverImageUrl", reader),
        channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "channelUrl", reader),
        coverUrl = coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader),
        channelCoverType = channelCoverType ?: throw
            Util.missingProperty("channelCoverType", "channelCoverType", reader),
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShortChannelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channelCoverImageUrl")
    stringAdapter.toJson(writer, value_.channelCoverImageUrl)
    writer.name("channelUrl")
    stringAdapter.toJson(writer, value_.channelUrl)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("channelCoverType")
    stringAdapter.toJson(writer, value_.channelCoverType)
    writer.name("owner")
    baseUserDtoAdapter.toJson(writer, value_.owner)
    writer.endObject()
  }

  /**
   * Capacity 37 equals the length of GeneratedJsonAdapter(ShortChannelDto): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ShortChannelDto").append(')')
      }
}
