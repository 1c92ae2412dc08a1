/*
 * Converts Token to and from a JSON object with accessToken, refreshToken and validUntil. The two
 * strings share one String adapter, and validUntil goes through a LocalDateTime adapter taken from
 * the given Moshi instance. fromJson accepts the keys in any order and skips unknown ones. It
 * creates the Token only after endObject, so every key must have appeared by then. toJson writes
 * the three keys in a fixed order.
 */
package ru.sollevel.user.models.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalDateTime
import com.squareup.moshi.internal.Util

class TokenJsonAdapter(moshi: Moshi) : JsonAdapter<Token>() {

  /**
   * selectName maps these names to indices 0, 1 and 2 in fromJson, so this order must match the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken", "validUntil")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accessToken")

  /**
   * The Moshi instance must supply an adapter for LocalDateTime, and that adapter alone decides
   * the JSON form of validUntil.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter<LocalDateTime>(LocalDateTime::class.java,
      emptySet(), "validUntil")

  override fun fromJson(reader: JsonReader): Token {
    reader.beginObject()
    var accessToken: String? = null
    var refreshToken: String? = null
    var validUntil: LocalDateTime? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refreshToken", reader)
        2 -> validUntil = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validUntil",
            "validUntil", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared is still null here and raises missingProperty, naming the first
    // absent one in constructor order.
    return Token(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
        validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader)
    )
  }

  /**
   * A null Token cannot be written directly; callers wanting null output must wrap the adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Token?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("validUntil")
    localDateTimeAdapter.toJson(writer, value_.validUntil)
    writer.endObject()
  }

  /**
   * The capacity 27 equals the result length: 21 prefix characters, 5 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(")
      append("Token")
      append(')')
    }
}
