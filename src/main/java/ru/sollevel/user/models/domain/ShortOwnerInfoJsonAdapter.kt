/*
 * Converts ShortOwnerInfo to and from a JSON object holding two string properties, nick and
 * avatarUrl, with one shared String adapter for both. fromJson gathers properties in any order,
 * skips unknown names, and builds the object only after the closing brace. toJson writes both
 * properties in a fixed order.
 */
package ru.sollevel.user.models.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShortOwnerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ShortOwnerInfo>() {

  /**
   * selectName returns 0 for nick and 1 for avatarUrl in fromJson, so reordering these names swaps
   * which variable gets each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nick", "avatarUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "nick")

  override fun fromJson(reader: JsonReader): ShortOwnerInfo {
    reader.beginObject()
    var nick: String? = null
    var avatarUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here through unexpectedNull, while an absent key fails later
        // through missingProperty; a repeated key simply overwrites the earlier value.
        0 -> nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick", reader)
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
    return ShortOwnerInfo(
        nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
        avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShortOwnerInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nick")
    stringAdapter.toJson(writer, value_.nick)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the result: 21 characters of prefix, 14 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(")
      append("ShortOwnerInfo")
      append(')')
    }
}
