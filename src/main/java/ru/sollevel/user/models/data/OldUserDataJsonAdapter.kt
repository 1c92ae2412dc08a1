/*
 * Converts between JSON objects and OldUserData with Moshi. fromJson reads each known key into a
 * local through a delegate adapter for its type, then builds the object. toJson writes every
 * property back under the same keys. Seven properties are required. Five have constructor defaults
 * and are tracked in a bit mask, so absent ones fall back to those defaults through a reflective
 * constructor cached in constructorRef. The key blogUrl feeds channelUrl, and sollevelProfileLink
 * feeds solleVelProfileLink, in both directions.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OldUserDataJsonAdapter(moshi: Moshi) : JsonAdapter<OldUserData>() {
  /**
   * The position of each name in this list is the index selectName returns, so the when branches
   * in fromJson must keep the same numbering; index 5 is blogUrl, which is read into channelUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "nick",
      "hasAvatar", "hasVKLinks", "isStreamer", "blogUrl", "avatarUrl", "flags", "authSource",
      "notifications", "webSocket", "nickColor", "sollevelProfileLink",
      "paidFunctionsAvailable", "isReadyToMakeReview", "managedChannels")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasAvatar")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasVKLinks")

  /**
   * Shared by channelUrl and sollevelProfileLink, both of which accept null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "channelUrl")

  private val frontendFlagsDtoAdapter: JsonAdapter<FrontendFlagsDto> =
      moshi.adapter(FrontendFlagsDto::class.java, emptySet(), "flags")

  private val authSourceAdapter: JsonAdapter<AuthSource> =
      moshi.adapter(AuthSource::class.java, emptySet(), "authSource")

  private val notificationsAdapter: JsonAdapter<Notifications> =
      moshi.adapter(Notifications::class.java, emptySet(), "notifications")

  private val webSocketAdapter: JsonAdapter<WebSocket> =
      moshi.adapter(WebSocket::class.java, emptySet(), "webSocket")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "nickColor")

  private val managedChannelsAdapter: JsonAdapter<List<ManagedChannelDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ManagedChannelDto::class.java),
      emptySet(), "managedChannels")

  /**
   * The defaults constructor is looked up on first need and then reused; volatile makes a stored
   * reference visible to other threads, and two threads racing on first use may both look it up,
   * with either result kept.
   */
  @Volatile
  private var constructorRef: Constructor<OldUserData>? = null

  /**
   * Required properties start as null and are checked only after endObject, so a missing key
   * throws missingProperty while an explicit JSON null throws unexpectedNull at that key; a
   * duplicate key overwrites the earlier value.
   */
  public override fun fromJson(reader: JsonReader): OldUserData {
    var id: String? = null
    var nick: String? = null
    var hasAvatar: Boolean? = null
    var hasVKLinks: Boolean? = null
    // The false here is a placeholder: if the key is absent its mask bit stays set and the
    // constructor uses its own default instead, and the same goes for paidFunctionsAvailable and
    // isReadyToMakeReview.
    var isStreamer: Boolean = false
    var channelUrl: String? = null
    var avatarUrl: String? = null
    var flags: FrontendFlagsDto? = null
    var authSource: AuthSource? = null
    var notifications: Notifications? = null
    var webSocket: WebSocket? = null
    var nickColor: Int? = null
    var sollevelProfileLink: String? = null
    var paidFunctionsAvailable: Boolean = false
    var isReadyToMakeReview: Boolean = false
    var managedChannels: List<ManagedChannelDto>? = null
    // Bits of parameters with default values that were present in the JSON are cleared
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick",
            reader)

        2 -> hasAvatar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAvatar",
            "hasAvatar", reader)

        // No mask bit here, so an absent or null value passes null to the constructor. The same
        // holds for nickColor, sollevelProfileLink and managedChannels.
        3 -> hasVKLinks = nullableBooleanAdapter.fromJson(reader)

        4 -> {
          isStreamer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStreamer",
              "isStreamer", reader)
          mask0 = mask0 and 0x10.inv()
        }

        5 -> {
          // The bit is cleared even when the value read is null, so an explicit null under blogUrl
          // replaces the default while an absent key keeps it.
          channelUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }

        6 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
            "avatarUrl", reader)

        7 -> flags = frontendFlagsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flags",
            "flags", reader)

        8 -> authSource = authSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authSource",
            "authSource", reader)

        9 -> notifications = notificationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notifications",
            "notifications", reader)

        10 -> {
          // As with channelUrl, it is the presence of the key, not a non-null value, that decides
          // whether the default is replaced.
          webSocket = webSocketAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }

        11 -> nickColor = nullableIntAdapter.fromJson(reader)

        12 -> sollevelProfileLink = nullableStringAdapter.fromJson(reader)

        13 -> {
          paidFunctionsAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidFunctionsAvailable",
              "paidFunctionsAvailable", reader)
          mask0 = mask0 and 0x2000.inv()
        }

        14 -> {
          isReadyToMakeReview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadyToMakeReview",
              "isReadyToMakeReview", reader)
          mask0 = mask0 and 0x4000.inv()
        }

        15 -> managedChannels = managedChannelsAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -25649 is -1 with just the five default bits cleared: 0x10 + 0x20 + 0x400 + 0x2000 + 0x4000
    // = 0x6430 = 25648, whose inverse is -25649. If webSocket was absent, 0x400 stays set, mask0
    // is -24625, and control takes the reflective path.
    if (mask0 == -25649) {
      // Every parameter with a default value was present, so the constructor is called directly
      return OldUserData(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
          hasAvatar = hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
          hasVKLinks = hasVKLinks,
          isStreamer = isStreamer,
          channelUrl = channelUrl,
          avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
          flags = flags ?: throw Util.missingProperty("flags", "flags", reader),
          authSource = authSource ?: throw Util.missingProperty("authSource", "authSource", reader),
          notifications = notifications ?: throw Util.missingProperty("notifications",
              "notifications", reader),
          webSocket = webSocket,
          nickColor = nickColor,
          solleVelProfileLink = sollevelProfileLink,
          paidFunctionsAvailable = paidFunctionsAvailable,
          isReadyToMakeReview = isReadyToMakeReview,
          managedChannels = managedChannels
      )
    }
    // Otherwise the synthetic constructor fills in the defaults of missing parameters
    val localConstructor: Constructor<OldUserData> = this.constructorRef
        ?: OldUserData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            FrontendFlagsDto::class.java, AuthSource::class.java, Notifications::class.java,
            WebSocket::class.java, Int::class.javaObjectType, String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // getDeclaredConstructor needs the exact declared types, boxed for Boolean? and Int? and
          // primitive for Boolean, plus a trailing Int mask and marker; storing the result lets
          // later calls skip the lookup.
          this.constructorRef = it
        }
    // Arguments follow the declared order, then mask0, whose set bits select defaults, then null
    // in the marker slot; required properties are still checked, so a missing id throws before the
    // constructor runs.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        nick ?: throw Util.missingProperty("nick", "nick", reader),
        hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
        hasVKLinks,
        isStreamer,
        channelUrl,
        avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
        flags ?: throw Util.missingProperty("flags", "flags", reader),
        authSource ?: throw Util.missingProperty("authSource", "authSource", reader),
        notifications ?: throw Util.missingProperty("notifications", "notifications", reader),
        webSocket,
        nickColor,
        sollevelProfileLink,
        paidFunctionsAvailable,
        isReadyToMakeReview,
        managedChannels,
        mask0,
        null
    )
  }

  /**
   * Writes all sixteen keys in a fixed order, each through the adapter that reads it; nullable
   * properties go to nullable adapters, and a null value argument throws unless the adapter is
   * wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value: OldUserData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("nick")
    stringAdapter.toJson(writer, value.nick)
    writer.name("hasAvatar")
    booleanAdapter.toJson(writer, value.hasAvatar)
    writer.name("hasVKLinks")
    nullableBooleanAdapter.toJson(writer, value.hasVKLinks)
    writer.name("isStreamer")
    booleanAdapter.toJson(writer, value.isStreamer)
    // channelUrl is written under blogUrl, the key fromJson reads it from, so a round trip keeps
    // the value.
    writer.name("blogUrl")
    nullableStringAdapter.toJson(writer, value.channelUrl)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.name("flags")
    frontendFlagsDtoAdapter.toJson(writer, value.flags)
    writer.name("authSource")
    authSourceAdapter.toJson(writer, value.authSource)
    writer.name("notifications")
    notificationsAdapter.toJson(writer, value.notifications)
    writer.name("webSocket")
    webSocketAdapter.toJson(writer, value.webSocket)
    writer.name("nickColor")
    nullableIntAdapter.toJson(writer, value.nickColor)
    writer.name("sollevelProfileLink")
    nullableStringAdapter.toJson(writer, value.solleVelProfileLink)
    writer.name("paidFunctionsAvailable")
    booleanAdapter.toJson(writer, value.paidFunctionsAvailable)
    writer.name("isReadyToMakeReview")
    booleanAdapter.toJson(writer, value.isReadyToMakeReview)
    writer.name("managedChannels")
    managedChannelsAdapter.toJson(writer, value.managedChannels)
    writer.endObject()
  }

  /**
   * 33 is the exact length of GeneratedJsonAdapter(OldUserData).
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OldUserData").append(')')
    }
}
