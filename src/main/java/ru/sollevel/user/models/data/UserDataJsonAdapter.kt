/*
 * Converts UserData to and from JSON for Moshi field by field, using one sub-adapter per property
 * type taken from the Moshi instance at construction. fromJson collects each matched value into a
 * local and rejects explicit nulls for non-null properties. It also tracks in an int bit mask
 * which defaulted properties were present. After the object ends, it calls the primary constructor
 * when all six defaulted properties arrived. Otherwise it reflectively calls Kotlin's synthetic
 * default-arguments constructor with the mask, caching that Constructor in a volatile field.
 * toJson writes all nineteen keys in declaration order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.internal.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the sub-adapters are resolved. Apart from the cached
 * constructor, the adapter keeps no state between calls.
 */
class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * The position of a name here is the value selectName returns for it, so it must match the
     * branch numbers in fromJson. The names are JSON keys, which is why blogUrl and
     * sollevelProfileLink appear instead of the property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "isTestUser", "nick", "hasAvatar", "hasVKLinks", "isStreamer", "blogUrl", "avatarUrl", "flags",
                            "authSource", "notifications", "webSocket", "nickColor", "sollevelProfileLink",
                            "paidFunctionsAvailable", "isReadyToMakeReview", "managedChannels", "createdAt",
                            "selfDeleteAt")

    /**
     * Shared by id, nick and avatarUrl, which are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Primitive boolean type, shared by every non-null Boolean property: isTestUser, hasAvatar,
     * isStreamer, paidFunctionsAvailable and isReadyToMakeReview.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTestUser")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasVKLinks")

    /**
     * Shared by channelUrl, read from the key blogUrl, and by solleVelProfileLink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channelUrl")

    private val flagsDtoAdapter: JsonAdapter<FrontendFlagsDto> = moshi.adapter(FrontendFlagsDto::class.java, emptySet(), "flags")

    private val authSourceAdapter: JsonAdapter<AuthSource> = moshi.adapter(AuthSource::class.java, emptySet(), "authSource")

    private val notificationsAdapter: JsonAdapter<Notifications?> = moshi.adapter(Notifications::class.java, emptySet(),
            "notifications")

    private val webSocketAdapter: JsonAdapter<WebSocket?> = moshi.adapter(WebSocket::class.java, emptySet(), "webSocket")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "nickColor")

    /**
     * Built from the parameterized type List<ManagedChannelDto>, so each element is read with the
     * ManagedChannelDto adapter.
     */
    private val managedChannelsAdapter: JsonAdapter<List<ManagedChannelDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ManagedChannelDto::class.java), emptySet(), "managedChannels")

    /**
     * Primitive long for the required createdAt. selfDeleteAt uses the boxed type below so that it
     * can stay null.
     */
    private val createdAtAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createdAt")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "selfDeleteAt")

    /**
     * Filled on first use with the synthetic defaults constructor. It is volatile so that a value
     * set by one thread is seen by the others; two threads racing only repeat the same reflective
     * lookup.
     */
    @Volatile
    private var constructor: Constructor<UserData>? = null

    /**
     * Reads exactly one JSON object. Unknown keys are skipped, and a repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): UserData {
        var id: String? = null
        var isTestUser: Boolean? = null
        var nick: String? = null
        var hasAvatar: Boolean? = null
        var hasVKLinks: Boolean? = null
        // Starts false rather than null because the reflective path passes it into a primitive
        // boolean parameter, where null would make newInstance fail. When the key is absent, the
        // mask tells the constructor to use its own default instead. paidFunctionsAvailable and
        // isReadyToMakeReview start false for the same reason.
        var isStreamer: Boolean? = false
        var channelUrl: String? = null
        var avatarUrl: String? = null
        var flags: FrontendFlagsDto? = null
        var authSource: AuthSource? = null
        var notifications: Notifications? = null
        var webSocket: WebSocket? = null
        var nickColor: Int? = null
        var solleVelProfileLink: String? = null
        var paidFunctionsAvailable: Boolean? = false
        var isReadyToMakeReview: Boolean? = false
        var managedChannels: List<ManagedChannelDto>? = null
        var createdAt: Long? = null
        var selfDeleteAt: Long? = null
        // Holds one bit per constructor parameter, all set at first; bit i set means parameter i
        // takes its default. Reading a defaulted property clears its bit: isStreamer bit 5,
        // channelUrl 6, webSocket 11, paidFunctionsAvailable 14, isReadyToMakeReview 15 and
        // selfDeleteAt 18.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options for a known key and -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for a non-null property. An absent key is
                    // reported only after the object ends, by missingProperty.
                    if (id == null) {
                        throw AdapterUtil.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    isTestUser = booleanAdapter.fromJson(reader)
                    if (isTestUser == null) {
                        throw AdapterUtil.unexpectedNull("isTestUser", "isTestUser", reader)
                    }
                }

                2 -> {
                    nick = stringAdapter.fromJson(reader)
                    if (nick == null) {
                        throw AdapterUtil.unexpectedNull("nick", "nick", reader)
                    }
                }

                3 -> {
                    hasAvatar = booleanAdapter.fromJson(reader)
                    if (hasAvatar == null) {
                        throw AdapterUtil.unexpectedNull("hasAvatar", "hasAvatar", reader)
                    }
                }

                // No default, so an absent key and null both leave null and no bit is cleared. The
                // same holds for notifications, nickColor, solleVelProfileLink and managedChannels.
                4 -> hasVKLinks = nullableBooleanAdapter.fromJson(reader)
                5 -> {
                    isStreamer = booleanAdapter.fromJson(reader)
                    if (isStreamer == null) {
                        throw AdapterUtil.unexpectedNull("isStreamer", "isStreamer", reader)
                    }
                    // -33 is the complement of 32 and clears bit 5. This happens only after the
                    // value is known to be non-null, so the fast path's isStreamer!! cannot fail.
                    mask0 = mask0 and -33
                }

                6 -> {
                    channelUrl = nullableStringAdapter.fromJson(reader)
                    // -65 clears bit 6. It is cleared even for an explicit null, so null is passed
                    // as a real value rather than falling back to the default.
                    mask0 = mask0 and -65
                }

                7 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    if (avatarUrl == null) {
                        throw AdapterUtil.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    }
                }

                8 -> {
                    flags = flagsDtoAdapter.fromJson(reader)
                    if (flags == null) {
                        throw AdapterUtil.unexpectedNull("flags", "flags", reader)
                    }
                }

                9 -> {
                    authSource = authSourceAdapter.fromJson(reader)
                    if (authSource == null) {
                        throw AdapterUtil.unexpectedNull("authSource", "authSource", reader)
                    }
                }

                10 -> notifications = notificationsAdapter.fromJson(reader)
                11 -> {
                    webSocket = webSocketAdapter.fromJson(reader)
                    // -2049 is the complement of 2048 and clears bit 11.
                    mask0 = mask0 and -2049
                }

                12 -> nickColor = nullableIntAdapter.fromJson(reader)
                13 -> solleVelProfileLink = nullableStringAdapter.fromJson(reader)
                14 -> {
                    paidFunctionsAvailable = booleanAdapter.fromJson(reader)
                    if (paidFunctionsAvailable == null) {
                        throw AdapterUtil.unexpectedNull("paidFunctionsAvailable", "paidFunctionsAvailable", reader)
                    }
                    // -16385 is the complement of 16384 and clears bit 14.
                    mask0 = mask0 and -16385
                }

                15 -> {
                    isReadyToMakeReview = booleanAdapter.fromJson(reader)
                    if (isReadyToMakeReview == null) {
                        throw AdapterUtil.unexpectedNull("isReadyToMakeReview", "isReadyToMakeReview", reader)
                    }
                    // -32769 is the complement of 32768 and clears bit 15.
                    mask0 = mask0 and -32769
                }

                16 -> managedChannels = managedChannelsAdapter.fromJson(reader)
                17 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw AdapterUtil.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }

                18 -> {
                    selfDeleteAt = nullableLongAdapter.fromJson(reader)
                    // -262145 is the complement of 262144 and clears bit 18. As with channelUrl,
                    // an explicit null also clears it.
                    mask0 = mask0 and -262145
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used directly
        if (mask0 == -313441) {
            // The !! on the defaulted booleans holds because their bits are cleared only after a
            // non-null read. Required properties that are still null here were absent, and raise
            // missingProperty.
            return UserData(
                    id = id ?: throw AdapterUtil.missingProperty("id", "id", reader),
                    isTestUser = isTestUser ?: throw AdapterUtil.missingProperty("isTestUser", "isTestUser", reader),
                    nick = nick ?: throw AdapterUtil.missingProperty("nick", "nick", reader),
                    hasAvatar = hasAvatar ?: throw AdapterUtil.missingProperty("hasAvatar", "hasAvatar", reader),
                    hasVKLinks = hasVKLinks,
                    isStreamer = isStreamer!!,
                    channelUrl = channelUrl,
                    avatarUrl = avatarUrl ?: throw AdapterUtil.missingProperty("avatarUrl", "avatarUrl", reader),
                    flags = flags ?: throw AdapterUtil.missingProperty("flags", "flags", reader),
                    authSource = authSource ?: throw AdapterUtil.missingProperty("authSource", "authSource", reader),
                    notifications = notifications,
                    webSocket = webSocket,
                    nickColor = nickColor,
                    solleVelProfileLink = solleVelProfileLink,
                    paidFunctionsAvailable = paidFunctionsAvailable!!,
                    isReadyToMakeReview = isReadyToMakeReview!!,
                    managedChannels = managedChannels,
                    createdAt = createdAt ?: throw AdapterUtil.missingProperty("createdAt", "createdAt", reader),
                    selfDeleteAt = selfDeleteAt
                    )
        } else {
            // Some defaults are needed: go through the synthetic constructor that takes the bit mask
            val localConstructor: Constructor<UserData>? = this.constructor
            // The lookup lists all nineteen property types in declaration order, then an Int for
            // the mask and the DefaultConstructorMarker class. Non-null primitives must use
            // javaPrimitiveType and nullable ones javaObjectType, or no matching constructor is
            // found.
            if (localConstructor == null) {
                constructor = UserData::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
                        String::class.java, FrontendFlagsDto::class.java, AuthSource::class.java,
                        Notifications::class.java, WebSocket::class.java, Int::class.javaObjectType,
                        String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        List::class.java, Long::class.javaPrimitiveType, Long::class.javaObjectType,
                        Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER)
            }
            // Example: JSON without isStreamer and selfDeleteAt leaves bits 5 and 18 set, so mask0
            // is -313441 + 32 + 262144 = -51265. The constructor then uses false and null for
            // those two and takes the other arguments as passed. The final null fills the marker
            // parameter.
            return constructor!!.newInstance(
                    id ?: throw AdapterUtil.missingProperty("id", "id", reader),
                    isTestUser ?: throw AdapterUtil.missingProperty("isTestUser", "isTestUser", reader),
                    nick ?: throw AdapterUtil.missingProperty("nick", "nick", reader),
                    hasAvatar ?: throw AdapterUtil.missingProperty("hasAvatar", "hasAvatar", reader),
                    hasVKLinks,
                    isStreamer,
                    channelUrl,
                    avatarUrl ?: throw AdapterUtil.missingProperty("avatarUrl", "avatarUrl", reader),
                    flags ?: throw AdapterUtil.missingProperty("flags", "flags", reader),
                    authSource ?: throw AdapterUtil.missingProperty("authSource", "authSource", reader),
                    notifications,
                    webSocket,
                    nickColor,
                    solleVelProfileLink,
                    paidFunctionsAvailable,
                    isReadyToMakeReview,
                    managedChannels,
                    createdAt ?: throw AdapterUtil.missingProperty("createdAt", "createdAt", reader),
                    selfDeleteAt,
                    mask0,
                    null
                    )
        }
    }

    /**
     * Writes every key in declaration order, nullable ones included. Whether a null value keeps
     * its key depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, `value_`: UserData?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value_`.id)
        writer.name("isTestUser")
        booleanAdapter.toJson(writer, `value_`.isTestUser)
        writer.name("nick")
        stringAdapter.toJson(writer, `value_`.nick)
        writer.name("hasAvatar")
        booleanAdapter.toJson(writer, `value_`.hasAvatar)
        writer.name("hasVKLinks")
        nullableBooleanAdapter.toJson(writer, `value_`.hasVKLinks)
        writer.name("isStreamer")
        booleanAdapter.toJson(writer, `value_`.isStreamer)
        writer.name("blogUrl")
        nullableStringAdapter.toJson(writer, `value_`.channelUrl)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, `value_`.avatarUrl)
        writer.name("flags")
        flagsDtoAdapter.toJson(writer, `value_`.flags)
        writer.name("authSource")
        authSourceAdapter.toJson(writer, `value_`.authSource)
        writer.name("notifications")
        notificationsAdapter.toJson(writer, `value_`.notifications)
        writer.name("webSocket")
        webSocketAdapter.toJson(writer, `value_`.webSocket)
        writer.name("nickColor")
        nullableIntAdapter.toJson(writer, `value_`.nickColor)
        writer.name("sollevelProfileLink")
        nullableStringAdapter.toJson(writer, `value_`.solleVelProfileLink)
        writer.name("paidFunctionsAvailable")
        booleanAdapter.toJson(writer, `value_`.paidFunctionsAvailable)
        writer.name("isReadyToMakeReview")
        booleanAdapter.toJson(writer, `value_`.isReadyToMakeReview)
        writer.name("managedChannels")
        managedChannelsAdapter.toJson(writer, `value_`.managedChannels)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, `value_`.createdAt)
        writer.name("selfDeleteAt")
        nullableLongAdapter.toJson(writer, `value_`.selfDeleteAt)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 30 is the exact result length: 21 for the prefix, 8 for UserData and 1 for
        // the parenthesis.
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("UserData").append(')').toString()
    }
}
