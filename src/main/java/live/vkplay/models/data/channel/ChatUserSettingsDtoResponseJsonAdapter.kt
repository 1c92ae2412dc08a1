/*
 * Unwraps {"data": {...}} into ChatUserSettingsDtoResponse by handing the inner object to the
 * ChatUserSettingsDto adapter obtained from Moshi. It writes the response back in the same shape.
 */
package live.vkplay.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChatUserSettingsDtoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatUserSettingsDtoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<ChatUserSettingsDto> = moshi.adapter(ChatUserSettingsDto::class.java,
      emptySet(), "data")

  public override fun fromJson(reader: JsonReader): ChatUserSettingsDtoResponse {
    // The local is named data_, and the error messages use that name as the property, so a failure
    // reports data_ alongside the JSON key data.
    var data_: ChatUserSettingsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
      }
    }
    reader.endObject()
    // Both {} and {"data":null} fail. The first fails here with a missing-property error, the
    // second fails in the loop as an unexpected null.
    return ChatUserSettingsDtoResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChatUserSettingsDtoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 49 = 21 for the prefix with its opening parenthesis, 27 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ChatUserSettingsDtoResponse").append(')')
  }
}
