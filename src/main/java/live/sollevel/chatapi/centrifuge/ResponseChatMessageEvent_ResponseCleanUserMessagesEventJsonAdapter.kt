/*
 * Converts the clean-user-messages event to and from a JSON object whose one known key is
 * "userId". fromJson scans every name, keeps the last "userId" value and builds the event only
 * after endObject; toJson writes back the same one-key shape.
 */
package live.sollevel.chatapi.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResponseChatMessageEvent_ResponseCleanUserMessagesEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseChatMessageEvent.ResponseCleanUserMessagesEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  public override fun fromJson(reader: JsonReader): ResponseChatMessageEvent.ResponseCleanUserMessagesEvent {
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with unexpectedNull, while an absent key fails
        // later through missingProperty. A repeated "userId" overwrites the earlier value.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseChatMessageEvent.ResponseCleanUserMessagesEvent(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ResponseChatMessageEvent.ResponseCleanUserMessagesEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }

  /**
   * 77 is the exact length: 21 for "GeneratedJsonAdapter(", 55 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("ResponseChatMessageEvent.ResponseCleanUserMessagesEvent").append(')') }
}
