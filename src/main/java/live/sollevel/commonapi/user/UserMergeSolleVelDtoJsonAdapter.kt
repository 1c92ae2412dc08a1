/*
 * Converts a UserMergeSolleVelDto to and from a JSON object by handing the "user" and "count"
 * values to nested UserDto and CountDto adapters that are taken from Moshi. Reading collects both
 * values in a single pass, ignores any other keys, and builds the DTO only after the object
 * closes. Writing always emits "user" first and then "count".
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserMergeSolleVelDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserMergeSolleVelDto>() {
  /**
   * Index 0 is "user" and index 1 is "count", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "count")

  private val userDtoAdapter: JsonAdapter<UserDto> = moshi.adapter(UserDto::class.java,
      emptySet(), "userDto")

  private val countAdapter: JsonAdapter<CountDto> = moshi.adapter(CountDto::class.java,
      emptySet(), "count")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserMergeSolleVelDto").append(')') }

  override fun fromJson(reader: JsonReader): UserMergeSolleVelDto {
    var userDto: UserDto? = null
    var count: CountDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The error names the Kotlin property userDto alongside the JSON key user, because the
          // two differ.
          userDto = userDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userDto",
              "user", reader)
        }
        1 -> {
          count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
        }
      }
    }
    reader.endObject()
    // Both fields are required, so a JSON object lacking either key fails here with a
    // missing-property error.
    return UserMergeSolleVelDto(
        userDto = userDto ?: throw Util.missingProperty("userDto", "user", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserMergeSolleVelDto?) {
    // A null root value is rejected, and nullSafe is the way to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userDtoAdapter.toJson(writer, value_.userDto)
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
