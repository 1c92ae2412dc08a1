/*
 * Converts the message event to and from a JSON object whose single "data" key holds a
 * ChatMessageDto. The nested object is read and written by an adapter taken from the Moshi
 * instance, so this class only handles the outer key.
 */
package live.sollevel.chatapi.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.chat.ChatMessageDto
import com.squareup.moshi.internal.Util

public class ResponseChatMessageEvent_ResponseMessageEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseChatMessageEvent.ResponseMessageEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * How the message body inside "data" is parsed and written depends wholly on the ChatMessageDto
   * adapter that Moshi resolves here.
   */
  private val chatMessageDtoAdapter: JsonAdapter<ChatMessageDto> =
      moshi.adapter<ChatMessageDto>(ChatMessageDto::class.java, emptySet(), "data")

  public override fun fromJson(reader: JsonReader): ResponseChatMessageEvent.ResponseMessageEvent {
    var data_: ChatMessageDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The field is named data_ while the JSON key is "data", and both names appear in the
        // error. A JSON null fails here, and a missing key fails after endObject.
        0 -> data_ = chatMessageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseChatMessageEvent.ResponseMessageEvent(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ResponseChatMessageEvent.ResponseMessageEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    chatMessageDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 67 = 21 for "GeneratedJsonAdapter(" + 45 for "ResponseChatMessageEvent.ResponseMessageEvent" +
   * 1 for ')'.
   */
  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("ResponseChatMessageEvent.ResponseMessageEvent").append(')') }
}
