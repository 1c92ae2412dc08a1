/*
 * Maps PreclipDto to and from a JSON object with nine keys, with the channel stored under "blog".
 * fromJson reads each key into a nullable local by the index selectName returns from options, then
 * builds the object after the closing brace is consumed. Every field except data must be present
 * and non-null. A null value throws unexpectedNull at once, while an absent key throws
 * missingProperty after the loop. One adapter per value type is shared by all fields of that type.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.stream.PlaybackDataDto
import com.squareup.moshi.internal.Util

class PreclipDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PreclipDto>() {
  /**
   * Order matters here: each name's position is the number the when in fromJson matches on, so
   * inserting a key shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "duration", "data", "createdAt", "blog", "offsetStart", "offsetEnd", "state",
      "updatedAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * One instance serves duration, createdAt and updatedAt.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  /**
   * The only adapter whose result may be null, matching the nullable data property.
   */
  private val dataAdapter: JsonAdapter<List<PlaybackDataDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlaybackDataDto::class.java),
      emptySet(), "data")

  private val channelAdapter: JsonAdapter<SmallChannelDto> =
      moshi.adapter(SmallChannelDto::class.java, emptySet(), "channel")

  /**
   * One instance serves both offsetStart and offsetEnd.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "offsetStart")

  override fun fromJson(reader: JsonReader): PreclipDto {
    // Every local starts as null, so after the loop a null means that key never appeared.
    var id: String? = null
    var duration: Long? = null
    var data: List<PlaybackDataDto>? = null
    var createdAt: Long? = null
    var channel: SmallChannelDto? = null
    var offsetStart: Int? = null
    var offsetEnd: Int? = null
    var state: String? = null
    var updatedAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        // There is no null check here, so an explicit null and a missing key both leave data null.
        2 -> data = dataAdapter.fromJson(reader)
        3 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        // The JSON key is "blog", but the errors name the property channel first, then the key.
        4 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "blog", reader)
        5 -> offsetStart = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offsetStart",
            "offsetStart", reader)
        6 -> offsetEnd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offsetEnd",
            "offsetEnd", reader)
        7 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        8 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updatedAt", reader)
      }
    }
    reader.endObject()
    // Arguments are checked in the order written. Example: an object missing "state" passes the
    // loop, then throws missingProperty for state here, after id through offsetEnd have been
    // checked.
    return PreclipDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        data = data,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        channel = channel ?: throw Util.missingProperty("channel", "blog", reader),
        offsetStart = offsetStart ?: throw Util.missingProperty("offsetStart", "offsetStart",
            reader),
        offsetEnd = offsetEnd ?: throw Util.missingProperty("offsetEnd", "offsetEnd", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
    )
  }

  /**
   * Writes the nine keys in the same order as options, with the channel again under "blog", using
   * the same shared adapters as fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: PreclipDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    writer.name("blog")
    channelAdapter.toJson(writer, value_.channel)
    writer.name("offsetStart")
    intAdapter.toJson(writer, value_.offsetStart)
    writer.name("offsetEnd")
    intAdapter.toJson(writer, value_.offsetEnd)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("updatedAt")
    longAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PreclipDto").append(')') }
}
