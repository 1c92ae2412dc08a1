/*
 * Converts ChatResponseDto to and from a JSON object with the keys "extra" and "data". Each value
 * is handed to an adapter taken from the Moshi instance at construction. fromJson accepts the keys
 * in any order and skips unknown ones. It throws if either key is missing or holds null. toJson
 * always writes both keys, in a fixed order.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as AdapterUtils
import live.sollevel.models.data.chat.ChatResponseDto.Extra

public class ChatResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<live.sollevel.models.data.chat.ChatResponseDto>() {
  /**
   * A position in this list is what selectName returns: 0 for "extra", 1 for "data", and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("extra", "data")

  private val extraAdapter: JsonAdapter<Extra> =
      moshi.adapter<Extra>(Extra::class.java, emptySet(), "extra")

  /**
   * A parameterized List type is built so that the element adapter for ChatMessageDto is looked up
   * by the same Moshi instance.
   */
  private val dataAdapter: JsonAdapter<List<ChatMessageDto>> =
      moshi.adapter<List<ChatMessageDto>>(Types.newParameterizedType(List::class.java,
      ChatMessageDto::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): ChatResponseDto {
    var extra: Extra? = null
    var data: List<ChatMessageDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here rather than being stored, because extra is non-null in the
          // DTO.
          extra = extraAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("extra",
              "extra", reader)

          }
        1 -> {
          data = dataAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("data_", "data",
              reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the earlier one. If a key never appears,
    // missingProperty throws naming the JSON key.
    return ChatResponseDto(
      extra = extra ?: throw AdapterUtils.missingProperty("extra", "extra", reader),
      data = data ?: throw AdapterUtils.missingProperty("data_", "data", reader)
      
    )
  }

  /**
   * A null value throws instead of writing null; callers that need null output must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ChatResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatResponseDto").append(')')
    }
}
