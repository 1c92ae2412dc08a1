/*
 * Converts Blacklist to and from JSON with one sub-adapter per property type, and the String and
 * Boolean adapters each serve several fields. fromJson reads keys into nullable locals and records
 * in mask0 which of the defaulted keys appeared. After the object closes it checks the required
 * fields and builds the instance. When both defaulted keys were read it calls the constructor
 * directly; otherwise it calls a cached reflective constructor that takes the mask and fills in
 * the defaults. toJson writes all eight keys in options order.
 */
package live.sollevel.models.data.blacklist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class BlacklistJsonAdapter(moshi: Moshi) : JsonAdapter<Blacklist>() {
  /**
   * This order sets the selectName indexes below; the JSON key sollevelProfileLink differs in case
   * from the property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "blacklistedAt",
      "isVerifiedStreamer", "sollevelProfileLink", "avatarUrl", "hasAvatar", "nick", "nickColor")

  /**
   * Shared by id, avatarUrl and nick; a JSON null for any of them throws unexpectedNull in
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "blacklistedAt")

  /**
   * Reads both isVerifiedStreamer and hasAvatar, and a JSON null is rejected for each.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isVerifiedStreamer")

  /**
   * Unlike stringAdapter, this adapter accepts a JSON null and stores it as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "solleVelProfileLink")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "nickColor")

  /**
   * Cached after the first reflective lookup. Volatile makes it visible to other threads, and a
   * race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Blacklist>? = null

  public override fun fromJson(reader: JsonReader): Blacklist {
    var id: String? = null
    var blacklistedAt: Long? = null
    // Starts as false, the constructor default, so the reflective path has a valid primitive to
    // pass even when the key is absent.
    var isVerifiedStreamer: Boolean? = false
    var solleVelProfileLink: String? = null
    var avatarUrl: String? = null
    var hasAvatar: Boolean? = null
    var nick: String? = null
    var nickColor: Int? = null
    // Each set bit marks a defaulted parameter that was not read: bit 2 is isVerifiedStreamer, bit
    // 3 is solleVelProfileLink.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> blacklistedAt = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("blacklistedAt", "blacklistedAt", reader)
        2 -> {
          isVerifiedStreamer = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isVerifiedStreamer", "isVerifiedStreamer", reader)
          // Clears bit 2: -1 and 0xfffffffb gives 0xfffffffb, which tells the constructor not to
          // apply this default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null still clears the bit. Because the default is also null, an explicit null
          // and an absent key give the same result.
          solleVelProfileLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
            "avatarUrl", reader)
        5 -> hasAvatar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAvatar",
            "hasAvatar", reader)
        6 -> nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick",
            reader)
        // No mask bit here: nickColor has no default, so an absent key and a JSON null both leave
        // it null.
        7 -> nickColor = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This branch runs only when both defaulted keys were read, since -1 with bits 2 and 3 cleared
    // is 0xfffffff3. If only isVerifiedStreamer was read, mask0 is 0xfffffffb and the reflective
    // branch runs instead.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Blacklist(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          blacklistedAt = blacklistedAt ?: throw Util.missingProperty("blacklistedAt",
              "blacklistedAt", reader),
          isVerifiedStreamer = isVerifiedStreamer!!,
          solleVelProfileLink = solleVelProfileLink,
          avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
          hasAvatar = hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
          nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
          nickColor = nickColor
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Blacklist> = this.constructorRef ?:
          Blacklist::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup names the eight property types plus an int mask and the marker type,
              // matching the arguments passed below.
              this.constructorRef = it }
      // Required fields are still checked here. mask0 tells the constructor which of
      // isVerifiedStreamer and solleVelProfileLink to replace with defaults, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          blacklistedAt ?: throw Util.missingProperty("blacklistedAt", "blacklistedAt", reader),
          isVerifiedStreamer,
          solleVelProfileLink,
          avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
          hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
          nick ?: throw Util.missingProperty("nick", "nick", reader),
          nickColor,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under the same keys fromJson reads, so sollevelProfileLink is the key
   * for solleVelProfileLink.
   */
  public override fun toJson(writer: JsonWriter, value_: Blacklist?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("blacklistedAt")
    longAdapter.toJson(writer, value_.blacklistedAt)
    writer.name("isVerifiedStreamer")
    booleanAdapter.toJson(writer, value_.isVerifiedStreamer)
    writer.name("sollevelProfileLink")
    nullableStringAdapter.toJson(writer, value_.solleVelProfileLink)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("hasAvatar")
    booleanAdapter.toJson(writer, value_.hasAvatar)
    writer.name("nick")
    stringAdapter.toJson(writer, value_.nick)
    writer.name("nickColor")
    nullableIntAdapter.toJson(writer, value_.nickColor)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Blacklist").append(')') }
}
