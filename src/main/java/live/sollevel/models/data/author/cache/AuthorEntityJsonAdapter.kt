/*
 * Converts AuthorEntity to and from a JSON object with six keys. fromJson collects each known
 * value into a local and skips unknown keys, then builds the entity. A bitmask records whether
 * avatarUrl appeared, which decides between the plain constructor and a reflective one that fills
 * in avatarUrl's default. That reflective constructor is looked up once and cached in
 * constructorRef. toJson writes the six keys in a fixed order.
 */
package live.sollevel.models.data.author.cache

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AuthorEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthorEntity>() {
  /**
   * Order here fixes the indices matched in fromJson: 0 is serverId through 5 is streamerActivity.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serverId", "nick", "avatarUrl",
      "nickColor", "isVerifiedStreamer", "streamerActivity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serverId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "nickColor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isVerifiedStreamer")

  /**
   * Requested for the boxed Int type, so streamerActivity may come back null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "streamerActivity")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; a race at worst repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AuthorEntity>? = null

  /**
   * 34 is the label's exact length: 21 + 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthorEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): AuthorEntity {
    var serverId: String? = null
    var nick: String? = null
    var avatarUrl: String? = null
    var nickColor: Int? = null
    var isVerifiedStreamer: Boolean? = null
    var streamerActivity: Int? = null
    // Cleared bits mark defaulted parameters that were present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> serverId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serverId", "serverId", reader)
        1 -> nick = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nick", "nick", reader)
        2 -> {
          avatarUrl = nullableStringAdapter.fromJson(reader)
          // 0xfffffffb is -5, every bit set but bit 2. Clearing bit 2, avatarUrl's parameter
          // position, marks it as supplied even when its JSON value is null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> nickColor = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nickColor", "nickColor", reader)
        4 -> isVerifiedStreamer = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isVerifiedStreamer", "isVerifiedStreamer", reader)
        // streamerActivity has no default, yet both an absent key and a null value leave it null
        // instead of raising an error.
        5 -> streamerActivity = nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with avatarUrl present, mask0 is -1 and -5, giving -5, so the direct constructor
    // runs. If absent, mask0 stays -1 and the else branch runs. Either way, missing required keys
    // throw missingProperty.
    if (mask0 == 0xfffffffb.toInt()) {
      return AuthorEntity(
          serverId = serverId ?: throw Util.missingProperty("serverId", "serverId", reader),
          nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
          avatarUrl = avatarUrl,
          nickColor = nickColor ?: throw Util.missingProperty("nickColor", "nickColor", reader),
          isVerifiedStreamer = isVerifiedStreamer ?: throw Util.missingProperty("isVerifiedStreamer",
              "isVerifiedStreamer", reader),
          streamerActivity = streamerActivity
      )
    } else {
      // avatarUrl was absent, so its default is applied through the synthetic constructor
      val localConstructor: Constructor<AuthorEntity> = this.constructorRef ?:
          AuthorEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The looked-up parameter types are AuthorEntity's own followed by an int mask and the
      // marker. mask0 with bit 2 still set makes that constructor apply avatarUrl's default, and
      // the trailing null fills the marker slot.
      return localConstructor.newInstance(
          serverId ?: throw Util.missingProperty("serverId", "serverId", reader),
          nick ?: throw Util.missingProperty("nick", "nick", reader),
          avatarUrl,
          nickColor ?: throw Util.missingProperty("nickColor", "nickColor", reader),
          isVerifiedStreamer ?: throw Util.missingProperty("isVerifiedStreamer",
              "isVerifiedStreamer", reader),
          streamerActivity,
          mask0,
          null
      )
    }
  }

  /**
   * Keys follow the options order; avatarUrl and streamerActivity pass through the nullable
   * adapters, so null values are accepted there.
   */
  public override fun toJson(writer: JsonWriter, value: AuthorEntity?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serverId")
    stringAdapter.toJson(writer, value.serverId)
    writer.name("nick")
    stringAdapter.toJson(writer, value.nick)
    writer.name("avatarUrl")
    nullableStringAdapter.toJson(writer, value.avatarUrl)
    writer.name("nickColor")
    intAdapter.toJson(writer, value.nickColor)
    writer.name("isVerifiedStreamer")
    booleanAdapter.toJson(writer, value.isVerifiedStreamer)
    writer.name("streamerActivity")
    nullableIntAdapter.toJson(writer, value.streamerActivity)
    writer.endObject()
  }
}
