/*
 * Converts ActorDataDto to and from JSON for Moshi. fromJson reads the object one key at a time.
 * It uses options to send each name to a per-type adapter that is built once in the constructor,
 * and holds each value in a local until the object ends. It then checks the required values and
 * builds the DTO, either with the plain constructor or with a cached reflective constructor that
 * fills in defaults. toJson writes all fourteen properties back under the same JSON names, and
 * constructorRef is the only state kept between calls.
 */
package live.sollevel.models.data.v8.actor

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Every nested adapter is looked up in the constructor, so the Moshi passed in must already be
 * able to supply adapters for OAuthLinkDto, WebSocketConnection, WebSocketChannel, FlagsDto and
 * ManagedChannelDto.
 */
class ActorDataDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.ActorDataDto>() {
    // Cached synthetic constructor that applies the defaults of missing optional properties.
    @Volatile
    var constructorRef: Constructor<live.sollevel.models.data.v8.actor.ActorDataDto>? = null

    /**
     * The position in this list is the index that selectName returns, so the order must match the
     * when branches in fromJson: 0 is id and 13 is scheduledDeletionAt. These are JSON keys, and
     * three of them differ from the Kotlin properties: oauthLinks is oauthLinkDtos, flags is
     * flagsDto and managedChannels is managedChannelsDto.
     */
    val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id", "nick", "nickColor", "avatarUrl", "email", "oauthLinks", "oauthSource", "webSocketConnection",
        "webSocketChannels", "flags", "frontendFlags", "managedChannels", "createdAt", "scheduledDeletionAt")

    /**
     * One instance serves both id and createdAt.
     */
    val longAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long> = moshi.adapter(kotlin.Long::class.java, emptySet(), "id")

    /**
     * One instance serves nick, avatarUrl and email.
     */
    val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(),
        "nick")

    val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "nickColor")

    /**
     * The parameterized List<OAuthLinkDto> type lets Moshi build an adapter for each element, the
     * same element type that oauthSourceAdapter reads as a single object.
     */
    val oauthLinksAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<live.sollevel.models.data.v8.actor.OAuthLinkDto>> =
        moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, live.sollevel.models.data.v8.actor.OAuthLinkDto::class.java), emptySet(),
        "oauthLinkDtos")

    val oauthSourceAdapter: com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.OAuthLinkDto> = moshi.adapter(live.sollevel.models.data.v8.actor.OAuthLinkDto::class.java,
        emptySet(), "oauthSource")

    val webSocketConnectionAdapter: com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.common.WebSocketConnection> =
        moshi.adapter(live.sollevel.models.data.v8.common.WebSocketConnection::class.java, emptySet(), "webSocketConnection")

    val webSocketChannelsAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.Map<kotlin.String,
            live.sollevel.models.data.v8.common.WebSocketChannel>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.Map::class.java, kotlin.String::class.java,
        live.sollevel.models.data.v8.common.WebSocketChannel::class.java), emptySet(), "webSocketChannels")

    val flagsAdapter: com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.FlagsDto> = moshi.adapter(live.sollevel.models.data.v8.actor.FlagsDto::class.java,
        emptySet(), "flagsDto")

    /**
     * Boolean is requested as its boxed type because map values are objects, never primitive
     * booleans.
     */
    val frontendFlagsAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.Map<kotlin.String, kotlin.Boolean>> =
        moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.Map::class.java, kotlin.String::class.java, kotlin.Boolean::class.javaObjectType), emptySet(),
        "frontendFlags")

    val managedChannelsAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<live.sollevel.models.data.v8.actor.ManagedChannelDto>> =
        moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, live.sollevel.models.data.v8.actor.ManagedChannelDto::class.java), emptySet(),
        "managedChannelsDto")

    /**
     * The boxed Long type lets this adapter return null, and unlike longAdapter its result is
     * never checked for null.
     */
    val scheduledDeletionAtAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long?> = moshi.adapter(kotlin.Long::class.javaObjectType, emptySet(),
        "scheduledDeletionAt")

    /**
     * Every local starts as null, meaning the key has not been seen. A key whose value is JSON
     * null throws unexpectedNull at once, except scheduledDeletionAt. A required key that never
     * appears throws missingProperty only after the whole object has been read. A repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): live.sollevel.models.data.v8.actor.ActorDataDto {
        var id: kotlin.Long? = null
        var nick: kotlin.String? = null
        var nickColor: kotlin.Int? = null
        var avatarUrl: kotlin.String? = null
        var email: kotlin.String? = null
        var oauthLinks: kotlin.collections.List<live.sollevel.models.data.v8.actor.OAuthLinkDto>? = null
        var oauthSource: live.sollevel.models.data.v8.actor.OAuthLinkDto? = null
        var webSocketConnection: live.sollevel.models.data.v8.common.WebSocketConnection? = null
        var webSocketChannels: kotlin.collections.Map<kotlin.String, live.sollevel.models.data.v8.common.WebSocketChannel>? = null
        var flags: live.sollevel.models.data.v8.actor.FlagsDto? = null
        var frontendFlags: kotlin.collections.Map<kotlin.String, kotlin.Boolean>? = null
        var managedChannels: kotlin.collections.List<live.sollevel.models.data.v8.actor.ManagedChannelDto>? = null
        var createdAt: kotlin.Long? = null
        var scheduledDeletionAt: kotlin.Long? = null
        // Bit 13 is cleared once scheduledDeletionAt has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options, without consuming it.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "nick", reader)
                2 -> nickColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickColor", "nickColor", reader)
                3 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                5 -> oauthLinks = oauthLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oauthLinkDtos", "oauthLinks", reader)
                6 -> oauthSource = oauthSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oauthSource", "oauthSource", reader)
                7 -> webSocketConnection = webSocketConnectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketConnection", "webSocketConnection", reader)
                8 -> webSocketChannels = webSocketChannelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketChannels", "webSocketChannels", reader)
                9 -> flags = flagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flagsDto", "flags", reader)
                10 -> frontendFlags = frontendFlagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frontendFlags", "frontendFlags", reader)
                11 -> managedChannels = managedChannelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("managedChannelsDto", "managedChannels", reader)
                12 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                13 -> {
                    scheduledDeletionAt = scheduledDeletionAtAdapter.fromJson(reader)
                    // The bit is cleared even when the value was JSON null, so an explicit null
                    // replaces the default instead of being treated as absent. Example: -1 and
                    // 0xffffdfff gives 0xffffdfff, and a second occurrence leaves it unchanged.
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the key and skipValue drops its whole value, however
                    // deeply nested, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only when scheduledDeletionAt appeared, which is the one property tracked
        // by the mask. In that case every argument is known and the ordinary constructor is
        // enough. If the key was absent, mask0 is still -1, this check fails, and the
        // default-filling path below runs.
        if (mask0 == 0xffffdfff.toInt()) {
            return live.sollevel.models.data.v8.actor.ActorDataDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
                nickColor = nickColor ?: throw Util.missingProperty("nickColor", "nickColor", reader),
                avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                oauthLinkDtos = oauthLinks ?: throw Util.missingProperty("oauthLinkDtos", "oauthLinks", reader),
                oauthSource = oauthSource ?: throw Util.missingProperty("oauthSource", "oauthSource", reader),
                webSocketConnection = webSocketConnection ?: throw Util.missingProperty("webSocketConnection", "webSocketConnection", reader),
                webSocketChannels = webSocketChannels ?: throw Util.missingProperty("webSocketChannels", "webSocketChannels", reader),
                flagsDto = flags ?: throw Util.missingProperty("flagsDto", "flags", reader),
                frontendFlags = frontendFlags ?: throw Util.missingProperty("frontendFlags", "frontendFlags", reader),
                managedChannelsDto = managedChannels ?: throw Util.missingProperty("managedChannelsDto", "managedChannels", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                scheduledDeletionAt = scheduledDeletionAt
            )
        }
        // The constructor is looked up once and stored in constructorRef, which is volatile so
        // later calls on other threads see it. The parameter types mirror the DTO constructor in
        // order: primitive long for id and createdAt, primitive int for nickColor, boxed Long for
        // the nullable scheduledDeletionAt, then the int mask and the marker. Any change to
        // ActorDataDto's constructor must be copied here and in newInstance below.
        val localConstructor: Constructor<live.sollevel.models.data.v8.actor.ActorDataDto> = this.constructorRef
            ?: live.sollevel.models.data.v8.actor.ActorDataDto::class.java.getDeclaredConstructor(
                kotlin.Long::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.collections.List::class.java,
                live.sollevel.models.data.v8.actor.OAuthLinkDto::class.java,
                live.sollevel.models.data.v8.common.WebSocketConnection::class.java,
                kotlin.collections.Map::class.java,
                live.sollevel.models.data.v8.actor.FlagsDto::class.java,
                kotlin.collections.Map::class.java,
                kotlin.collections.List::class.java,
                kotlin.Long::class.javaPrimitiveType,
                kotlin.Long::class.javaObjectType,
                kotlin.Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 is -1 here, so bit 13 is set and the constructor uses the declared default for
        // scheduledDeletionAt instead of the null passed in. The trailing null fills the marker
        // slot. Required values that are still null throw missingProperty before the call.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            nick ?: throw Util.missingProperty("nick", "nick", reader),
            nickColor ?: throw Util.missingProperty("nickColor", "nickColor", reader),
            avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            oauthLinks ?: throw Util.missingProperty("oauthLinkDtos", "oauthLinks", reader),
            oauthSource ?: throw Util.missingProperty("oauthSource", "oauthSource", reader),
            webSocketConnection ?: throw Util.missingProperty("webSocketConnection", "webSocketConnection", reader),
            webSocketChannels ?: throw Util.missingProperty("webSocketChannels", "webSocketChannels", reader),
            flags ?: throw Util.missingProperty("flagsDto", "flags", reader),
            frontendFlags ?: throw Util.missingProperty("frontendFlags", "frontendFlags", reader),
            managedChannels ?: throw Util.missingProperty("managedChannelsDto", "managedChannels", reader),
            createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            scheduledDeletionAt,
            mask0,
            null
        )
    }

    /**
     * Keys are written in a fixed order under the JSON names from options, so the output reads
     * back through fromJson. A null value_ throws instead of writing null, leaving null handling
     * to a nullSafe wrapper.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: live.sollevel.models.data.v8.actor.ActorDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("nick")
        stringAdapter.toJson(writer, value_.nick)
        writer.name("nickColor")
        intAdapter.toJson(writer, value_.nickColor)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("oauthLinks")
        oauthLinksAdapter.toJson(writer, value_.oauthLinkDtos)
        writer.name("oauthSource")
        oauthSourceAdapter.toJson(writer, value_.oauthSource)
        writer.name("webSocketConnection")
        webSocketConnectionAdapter.toJson(writer, value_.webSocketConnection)
        writer.name("webSocketChannels")
        webSocketChannelsAdapter.toJson(writer, value_.webSocketChannels)
        writer.name("flags")
        flagsAdapter.toJson(writer, value_.flagsDto)
        writer.name("frontendFlags")
        frontendFlagsAdapter.toJson(writer, value_.frontendFlags)
        writer.name("managedChannels")
        managedChannelsAdapter.toJson(writer, value_.managedChannelsDto)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("scheduledDeletionAt")
        // Whether a null scheduledDeletionAt still produces its key depends on the writer's
        // serializeNulls setting.
        scheduledDeletionAtAdapter.toJson(writer, value_.scheduledDeletionAt)
        writer.endObject()
    }

    /**
     * Label used when the adapter is printed.
     */
    override fun toString(): kotlin.String = "GeneratedJsonAdapter(ActorDataDto)"
}
