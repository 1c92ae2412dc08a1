/*
 * Converts the delete-message event to and from a JSON object carrying only "id". fromJson ignores
 * unknown keys and builds the event after the whole object is read, and toJson writes only "id".
 */
package live.sollevel.chatapi.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResponseChatMessageEvent_ResponseDeleteMessageEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseChatMessageEvent.ResponseDeleteMessageEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): ResponseChatMessageEvent.ResponseDeleteMessageEvent {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "id" throws here. If the key never appears, id stays null and
        // missingProperty throws when the object is built, so both cases fail instead of producing
        // an event.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseChatMessageEvent.ResponseDeleteMessageEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ResponseChatMessageEvent.ResponseDeleteMessageEvent?) {
    // A null value is refused rather than written as JSON null; nullSafe() wraps the adapter when
    // null must be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 73 = 21 for "GeneratedJsonAdapter(" + 51 for the type name + 1 for ')'.
   */
  public override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("ResponseChatMessageEvent.ResponseDeleteMessageEvent").append(')')
      }
}
