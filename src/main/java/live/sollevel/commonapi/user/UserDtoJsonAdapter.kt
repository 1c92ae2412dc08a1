/*
 * Converts a UserDto to and from a JSON object using Moshi. Reading walks the object's names once
 * and matches each one against a fixed option table. Each decoded value goes into a local slot,
 * and the required fields are checked only after the object closes. Writing emits all six names in
 * a fixed order. Each value goes to a per-type adapter that is obtained from the Moshi instance at
 * construction, and avatarUrl and nick share one String adapter.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDto>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches in
   * fromJson are numbered to match, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "profileLinks", "hasAvatar", "avatarUrl", "nick", "nickColor")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val profileLinksAdapter: JsonAdapter<List<ProfileLinkDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ProfileLinkDto::class.java), emptySet(), "profileLinks")

  private val hasAvatarAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasAvatar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "avatarUrl")

  /**
   * The boxed Integer type is used so that nickColor can hold null, unlike id, which is read
   * through the primitive Int adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "nickColor")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserDto").append(')') }

  override fun fromJson(reader: JsonReader): UserDto {
    var id: Int? = null
    var profileLinks: List<ProfileLinkDto>? = null
    var hasAvatar: Boolean? = null
    var avatarUrl: String? = null
    var nick: String? = null
    var nickColor: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any name not in the
      // table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, including nested objects, are dropped, so extra
          // fields in the JSON do not fail the parse.
          reader.skipValue()
        }
        0 -> {
          // A required field that is present but decodes to null fails here, naming both the
          // property and the JSON key, whereas an absent field is only caught after endObject.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // profileLinks and nickColor have no null check, so a missing key or an explicit null
          // leaves them null in the result.
          profileLinks = profileLinksAdapter.fromJson(reader)
        }
        2 -> {
          hasAvatar = hasAvatarAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasAvatar", "hasAvatar", reader)
        }
        3 -> {
          // If a key repeats, the slot is overwritten, so the last occurrence wins.
          avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
              "avatarUrl", reader)
        }
        4 -> {
          nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick",
              reader)
        }
        5 -> {
          nickColor = nullableIntAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so for {"id":1,"nick":"a"} the error reports
    // hasAvatar, the first absent one.
    return UserDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        profileLinks = profileLinks,
        hasAvatar = hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar",
            reader),
        avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl",
            reader),
        nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
        nickColor = nickColor
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserDto?) {
    // A null root value is rejected, and callers that need to write null must wrap the adapter
    // with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("profileLinks")
    profileLinksAdapter.toJson(writer, value_.profileLinks)
    writer.name("hasAvatar")
    hasAvatarAdapter.toJson(writer, value_.hasAvatar)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("nick")
    stringAdapter.toJson(writer, value_.nick)
    writer.name("nickColor")
    nullableIntAdapter.toJson(writer, value_.nickColor)
    writer.endObject()
  }
}
