/*
 * Reads and writes OwnerDto as a JSON object with the keys nick and avatarUrl, both handled by one
 * shared String adapter. fromJson collects the two values, skips unknown keys and builds the
 * object after the closing brace, and toJson writes both keys in that same order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OwnerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OwnerDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nick", "avatarUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nick")

  /**
   * Both fields are required: an explicit null throws unexpectedNull at that key, and a key never
   * seen throws missingProperty after endObject, while a later duplicate key simply replaces the
   * first value.
   */
  public override fun fromJson(reader: JsonReader): OwnerDto {
    var nick: String? = null
    var avatarUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick",
            reader)

        1 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
            "avatarUrl", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OwnerDto(
        nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
        avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: OwnerDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nick")
    stringAdapter.toJson(writer, value.nick)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.endObject()
  }

  /**
   * 30 is the exact length of GeneratedJsonAdapter(OwnerDto).
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("OwnerDto").append(')')
    }
}
