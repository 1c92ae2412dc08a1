/*
 * Reads and writes MomentChannelInfoDto as a JSON object holding "clip" and "channel", with "clip"
 * mapped to the moment property. Each nested value is handed to the adapter Moshi supplies for its
 * type, so this class only matches keys and checks that they are present. Unknown keys are
 * skipped, and keys may come in any order. The object is built only after endObject, when both
 * fields are known.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import live.sollevel.models.data.channel.ShortChannelDto

public class MomentChannelInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MomentChannelInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clip", "channel")

  private val momentAdapter: JsonAdapter<MomentDto> =
      moshi.adapter(MomentDto::class.java, emptySet(), "moment")

  private val channelAdapter: JsonAdapter<ShortChannelDto> =
      moshi.adapter(ShortChannelDto::class.java, emptySet(), "channel")

  public override fun fromJson(reader: JsonReader): MomentChannelInfoDto {
    var moment: MomentDto? = null
    var channel: ShortChannelDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null clip value fails immediately. The error gives the property name moment first and
        // the JSON key clip second.
        0 -> moment = momentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moment", "clip",
            reader)
        1 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MomentChannelInfoDto(
        moment = moment ?: throw Util.missingProperty("moment", "clip", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MomentChannelInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Fields are always written in the fixed order clip then channel, whatever order they were
    // read in.
    writer.name("clip")
    momentAdapter.toJson(writer, value_.moment)
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MomentChannelInfoDto").append(')') }
}
