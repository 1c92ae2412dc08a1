/*
 * Converts ResponseFixedMessageEvent to and from JSON with four keys. data, reactions and id
 * accept null or may be absent, while type is required. fromJson fills one local per key and calls
 * the constructor only after the object ends. toJson always writes the four names in a fixed
 * order.
 */
package live.sollevel.chatapi.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.banners.PinnedMessageDto
import live.sollevel.models.data.banners.ReactionCountDto
import com.squareup.moshi.internal.Util

public class ResponseFixedMessageEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseFixedMessageEvent>() {
  /**
   * The positions match the when branches below: 0 data, 1 reactions, 2 type, 3 id. Reordering
   * this list without changing the branches would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "reactions", "type", "id")

  private val nullablePinnedMessageDtoAdapter: JsonAdapter<PinnedMessageDto?> =
      moshi.adapter<PinnedMessageDto?>(PinnedMessageDto::class.java, emptySet(), "data")

  /**
   * Types.newParameterizedType builds List<ReactionCountDto>, so Moshi resolves a list adapter
   * that reads each element as ReactionCountDto.
   */
  private val nullableListOfReactionCountDtoAdapter: JsonAdapter<List<ReactionCountDto>?> =
      moshi.adapter<List<ReactionCountDto>?>(Types.newParameterizedType(List::class.java,
      ReactionCountDto::class.java), emptySet(), "reactions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  public override fun fromJson(reader: JsonReader): ResponseFixedMessageEvent {
    var data: PinnedMessageDto? = null
    var reactions: List<ReactionCountDto>? = null
    var type: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nullable adapters accept a JSON null and store it as null. An absent key also leaves
        // these fields null, so the two cases cannot be told apart.
        0 -> data = nullablePinnedMessageDtoAdapter.fromJson(reader)
        1 -> reactions = nullableListOfReactionCountDtoAdapter.fromJson(reader)
        // type is the only field whose JSON null is rejected.
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseFixedMessageEvent(
        data = data,
        reactions = reactions,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseFixedMessageEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still given a name. Whether a JSON null is emitted or the pair is dropped
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("data")
    nullablePinnedMessageDtoAdapter.toJson(writer, value_.data)
    writer.name("reactions")
    nullableListOfReactionCountDtoAdapter.toJson(writer, value_.reactions)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 47 = 21 for "GeneratedJsonAdapter(" + 25 for "ResponseFixedMessageEvent" + 1 for ')'.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ResponseFixedMessageEvent").append(')') }
}
