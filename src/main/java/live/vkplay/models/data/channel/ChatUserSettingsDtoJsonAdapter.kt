/*
 * Reads and writes ChatUserSettingsDto as a one-key JSON object. It hands the nested chatSettings
 * value to Moshi's adapter for StreamInfoDto.UserChatSettingsDto, which is looked up once at
 * construction.
 */
package live.vkplay.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.stream.StreamInfoDto

public class ChatUserSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatUserSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chatSettings")

  private val chatSettingsAdapter: JsonAdapter<StreamInfoDto.UserChatSettingsDto> =
      moshi.adapter(StreamInfoDto.UserChatSettingsDto::class.java, emptySet(), "chatSettings")

  public override fun fromJson(reader: JsonReader): ChatUserSettingsDto {
    var chatSettings: StreamInfoDto.UserChatSettingsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Besides -1, index 0 is the only possible result, so every key other than chatSettings is
      // skipped with its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for chatSettings throws here; an absent key is caught after the loop.
        0 -> chatSettings = chatSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatSettings",
            "chatSettings", reader)
      }
    }
    reader.endObject()
    // Fails with a missing-property error if chatSettings never appeared, for example for an empty
    // object {}.
    return ChatUserSettingsDto(
        chatSettings = chatSettings ?: throw Util.missingProperty("chatSettings", "chatSettings", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChatUserSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatSettings")
    chatSettingsAdapter.toJson(writer, value_.chatSettings)
    writer.endObject()
  }

  /**
   * 41 = 21 for the prefix with its opening parenthesis, 19 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChatUserSettingsDto").append(')')
  }
}
