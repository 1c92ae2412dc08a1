/*
 * Converts a channel's JSON object to ChannelDto and back with Moshi. fromJson walks the object
 * key by key, matching each name against options by index and reading it with the adapter for its
 * type. It then builds the result through the plain constructor when streamerActivity was present,
 * or through a cached reflected default-argument constructor when it was absent. toJson writes all
 * nineteen keys in a fixed order with the same adapters. Nested values such as count, owner and
 * subscriptionKind are read and written by adapters the Moshi instance supplies.
 */
package live.vkplay.models.data.channel

import com.squareup.moshi.JsonAdapter

import java.io.IOException
import java.lang.reflect.Constructor

import live.sollevel.models.data.channel.RecordShortInfoDto
import live.sollevel.models.data.user.BaseUserDto
import live.vkplay.models.domain.channel.WebSocket
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind

import com.squareup.moshi.internal.Util

/**
 * Every nested adapter is resolved once in the field initializers below, so the Moshi instance
 * must supply one for each type; if it cannot, creating this adapter fails rather than a later
 * parse.
 */
class ChannelDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<live.vkplay.models.data.channel.ChannelDto>() {

    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this exact order; channelStatus is read from the JSON key state, at index 16.
     */
    private val options =
        com.squareup.moshi.JsonReader.Options.of(
            "id",
            "count",
            "hasAdultContent",
            "isSubscribed",
            "isBlackListedByUser",
            "subscriptionKind",
            "hasSubscriptionLevels",
            "owner",
            "channelUrl",
            "description",
            "coverUrl",
            "channelCoverType",
            "channelCoverImageUrl",
            "hasNotifySubscription",
            "coverRecord",
            "webSocket",
            "state",
            "streamerActivity",
            "isClipCreationAllowed",
        )

    /**
     * Shared by every non-null String key: id, channelUrl, coverUrl, channelCoverType,
     * channelCoverImageUrl and state. The last argument only names the field in Moshi's errors if
     * no adapter can be created.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Count is parsed by whatever adapter Moshi has for it, so its own required and optional keys
     * are enforced there, not here.
     */
    private val countAdapter: JsonAdapter<Count> = moshi.adapter(live.vkplay.models.data.channel.Count::class.java, emptySet(), "count")
    /**
     * One Boolean adapter serves all six boolean keys; the null check after each read turns a JSON
     * null into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasAdultContent")
    /**
     * Parsing of subscriptionKind, owner and the nullable nested objects below is likewise left to
     * the adapters registered in Moshi.
     */
    private val subscriptionKindAdapter: JsonAdapter<SubscriptionKind> =
        moshi.adapter(
            live.vkplay.models.domain.subscriptionkind.SubscriptionKind::class.java,
            emptySet(),
            "subscriptionKind",
        )
    private val baseUserDtoAdapter: JsonAdapter<BaseUserDto> =
        moshi.adapter(
            BaseUserDto::class.java,
            emptySet(),
            "owner",
        )
    /**
     * Same String type as stringAdapter but typed nullable: description is the only string key
     * whose null is accepted rather than rejected.
     */
    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val recordShortInfoDtoAdapter: JsonAdapter<RecordShortInfoDto?> =
        moshi.adapter(
            RecordShortInfoDto::class
                .java,
            emptySet(),
            "coverRecord",
        )
    private val webSocketAdapter: JsonAdapter<WebSocket?> =
        moshi.adapter(
            live.vkplay.models.domain.channel.WebSocket::class.java,
            emptySet(),
            "webSocket",
        )
    private val streamerActivityAdapter: JsonAdapter<BaseUserDto.StreamerActivity?> =
        moshi.adapter(
            BaseUserDto.StreamerActivity::class
                .java,
            emptySet(),
            "streamerActivity",
        )

    /**
     * Holds the reflected default-argument constructor, looked up on the first parse that needs it
     * and reused afterwards. Volatile makes a stored value visible to other threads; concurrent
     * first lookups each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<live.vkplay.models.data.channel.ChannelDto>? = null

    /**
     * 32 is the exact length of GeneratedJsonAdapter(ChannelDto): 21 + 10 + 1 characters.
     */
    override fun toString(): String =
        buildString(32) { append("GeneratedJsonAdapter(").append("ChannelDto").append(')') }

    /**
     * Each known key overwrites its local, so a repeated key keeps its last value, and unknown
     * keys are skipped. A required key given as JSON null fails at once through unexpectedNull. A
     * required key that never appears fails only after the object is closed, through
     * missingProperty.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: com.squareup.moshi.JsonReader): live.vkplay.models.data.channel.ChannelDto {
        var id: String? = null
        var count: Count? = null
        var hasAdultContent: Boolean? = null
        var isSubscribed: Boolean? = null
        var isBlackListedByUser: Boolean? = null
        var subscriptionKind: SubscriptionKind? = null
        var hasSubscriptionLevels: Boolean? = null
        var owner: BaseUserDto? = null
        var channelUrl: String? = null
        var description: String? = null
        var coverUrl: String? = null
        var channelCoverType: String? = null
        var channelCoverImageUrl: String? = null
        var hasNotifySubscription: Boolean? = null
        var coverRecord: RecordShortInfoDto? = null
        var webSocket: WebSocket? = null
        var channelStatus: String? = null
        var streamerActivity: BaseUserDto.StreamerActivity? = null
        var isClipCreationAllowed: Boolean? = null
        // Bitmask for the default-argument constructor, where a set bit asks for that parameter's
        // default. Starting at -1 sets every bit, and only bit 17, streamerActivity's position, is
        // ever cleared.
        var mask = -1

        // Throws if the next token is not the start of an object, so a bare null or array here
        // fails instead of returning.
        reader.beginObject()
        // hasNext turns false at the closing brace; keys may arrive in any order.
        while (reader.hasNext()) {
            // The index comes from options; -1 means the name is not in the list.
            when (reader.selectName(options)) {
                // The elvis throw rejects an explicit JSON null for id; an absent id is caught
                // later by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "count",
                    "count",
                    reader
                )
                2 -> hasAdultContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasAdultContent",
                    "hasAdultContent",
                    reader
                )
                3 -> isSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isSubscribed",
                    "isSubscribed",
                    reader
                )
                4 -> isBlackListedByUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isBlackListedByUser",
                    "isBlackListedByUser",
                    reader
                )
                5 -> subscriptionKind = subscriptionKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subscriptionKind",
                    "subscriptionKind",
                    reader
                )
                6 -> hasSubscriptionLevels = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasSubscriptionLevels",
                    "hasSubscriptionLevels",
                    reader
                )
                7 -> owner = baseUserDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "owner",
                    "owner",
                    reader
                )
                8 -> channelUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channelUrl",
                    "channelUrl",
                    reader
                )
                // No null check: an explicit null and an absent key both leave description null.
                9 -> description = descriptionAdapter.fromJson(reader)
                10 -> coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "coverUrl",
                    "coverUrl",
                    reader
                )
                11 -> channelCoverType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channelCoverType",
                    "channelCoverType",
                    reader
                )
                12 -> channelCoverImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channelCoverImageUrl",
                    "channelCoverImageUrl",
                    reader
                )
                13 -> hasNotifySubscription = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasNotifySubscription",
                    "hasNotifySubscription",
                    reader
                )
                // coverRecord and webSocket are nullable too and, like description, are not
                // tracked in the mask.
                14 -> coverRecord = recordShortInfoDtoAdapter.fromJson(reader)
                15 -> webSocket = webSocketAdapter.fromJson(reader)
                // The JSON key is state but the value lands in channelStatus, so both names appear
                // in the error.
                16 -> channelStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channelStatus",
                    "state",
                    reader
                )
                // Runs even when the value is JSON null, so an explicit null still counts as
                // present and is passed on as null rather than replaced by a default.
                17 -> {
                    streamerActivity = streamerActivityAdapter.fromJson(reader)
                    // streamerActivity was present: clear its default-value bit
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> isClipCreationAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isClipCreationAllowed",
                    "isClipCreationAllowed",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, nested objects included, keeping the reader
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the required-field checks come only after this, so a missing
        // key is reported once the whole object has been read.
        reader.endObject()
        // With streamerActivity present, -1 and 0xfffdffff gives 0xfffdffff, which matches this
        // test, so the plain constructor runs. Without it the mask stays -1 and fails the test,
        // and the reflected path lets the constructor supply streamerActivity's default.
        if (mask == 0xfffdffff.toInt()) {
            // Arguments follow the constructor's parameter order; each missingProperty call
            // reports the Kotlin property name first and the JSON key second.
            return live.vkplay.models.data.channel.ChannelDto(
                id ?: throw Util.missingProperty("id", "id", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                hasAdultContent ?: throw Util.missingProperty("hasAdultContent", "hasAdultContent", reader),
                isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed", reader),
                isBlackListedByUser ?: throw Util.missingProperty("isBlackListedByUser", "isBlackListedByUser", reader),
                subscriptionKind ?: throw Util.missingProperty("subscriptionKind", "subscriptionKind", reader),
                hasSubscriptionLevels ?: throw Util.missingProperty("hasSubscriptionLevels", "hasSubscriptionLevels", reader),
                owner ?: throw Util.missingProperty("owner", "owner", reader),
                channelUrl ?: throw Util.missingProperty("channelUrl", "channelUrl", reader),
                description,
                coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader),
                channelCoverType ?: throw Util.missingProperty("channelCoverType", "channelCoverType", reader),
                channelCoverImageUrl ?: throw Util.missingProperty("channelCoverImageUrl", "channelCoverImageUrl", reader),
                hasNotifySubscription ?: throw Util.missingProperty("hasNotifySubscription", "hasNotifySubscription", reader),
                coverRecord,
                webSocket,
                channelStatus ?: throw Util.missingProperty("channelStatus", "state", reader),
                streamerActivity,
                isClipCreationAllowed ?: throw Util.missingProperty("isClipCreationAllowed", "isClipCreationAllowed", reader),
            )
        } else {
            // Defaults apply: go through the synthetic constructor taking the mask and a marker
            val localConstructor: Constructor<live.vkplay.models.data.channel.ChannelDto> =
                this.constructorRef ?: live.vkplay.models.data.channel.ChannelDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Count::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    SubscriptionKind::class.java,
                    Boolean::class.javaPrimitiveType,
                    BaseUserDto::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    RecordShortInfoDto::class.java,
                    WebSocket::class.java,
                    String::class.java,
                    BaseUserDto.StreamerActivity::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Passes the same nineteen values as the direct call, then the mask and null for the
            // marker parameter. The reflected parameter types above must match ChannelDto's
            // constructor exactly, in order and with booleans as primitives, or
            // getDeclaredConstructor throws NoSuchMethodException.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                hasAdultContent ?: throw Util.missingProperty("hasAdultContent", "hasAdultContent", reader),
                isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed", reader),
                isBlackListedByUser ?: throw Util.missingProperty("isBlackListedByUser", "isBlackListedByUser", reader),
                subscriptionKind ?: throw Util.missingProperty("subscriptionKind", "subscriptionKind", reader),
                hasSubscriptionLevels ?: throw Util.missingProperty("hasSubscriptionLevels", "hasSubscriptionLevels", reader),
                owner ?: throw Util.missingProperty("owner", "owner", reader),
                channelUrl ?: throw Util.missingProperty("channelUrl", "channelUrl", reader),
                description,
                coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader),
                channelCoverType ?: throw Util.missingProperty("channelCoverType", "channelCoverType", reader),
                channelCoverImageUrl ?: throw Util.missingProperty("channelCoverImageUrl", "channelCoverImageUrl", reader),
                hasNotifySubscription ?: throw Util.missingProperty("hasNotifySubscription", "hasNotifySubscription", reader),
                coverRecord,
                webSocket,
                channelStatus ?: throw Util.missingProperty("channelStatus", "state", reader),
                streamerActivity,
                isClipCreationAllowed ?: throw Util.missingProperty("isClipCreationAllowed", "isClipCreationAllowed", reader),
                mask,
                null,
            )
        }
    }

    /**
     * Writes all nineteen keys in options order, with channelStatus under state so fromJson can
     * read the output back. Nullable fields hand their null to the adapter, which leaves it to the
     * writer whether that key appears.
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: live.vkplay.models.data.channel.ChannelDto?,
    ) {
        // This adapter never writes a JSON null for the object itself; only the nullSafe wrapper
        // does.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.name("hasAdultContent")
        booleanAdapter.toJson(writer, value_.hasAdultContent)
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value_.isSubscribed)
        writer.name("isBlackListedByUser")
        booleanAdapter.toJson(writer, value_.isBlackListedByUser)
        writer.name("subscriptionKind")
        subscriptionKindAdapter.toJson(writer, value_.subscriptionKind)
        writer.name("hasSubscriptionLevels")
        booleanAdapter.toJson(writer, value_.hasSubscriptionLevels)
        writer.name("owner")
        baseUserDtoAdapter.toJson(writer, value_.owner)
        writer.name("channelUrl")
        stringAdapter.toJson(writer, value_.channelUrl)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("channelCoverType")
        stringAdapter.toJson(writer, value_.channelCoverType)
        writer.name("channelCoverImageUrl")
        stringAdapter.toJson(writer, value_.channelCoverImageUrl)
        writer.name("hasNotifySubscription")
        booleanAdapter.toJson(writer, value_.hasNotifySubscription)
        writer.name("coverRecord")
        recordShortInfoDtoAdapter.toJson(writer, value_.coverRecord)
        writer.name("webSocket")
        webSocketAdapter.toJson(writer, value_.webSocket)
        // Must stay state to mirror index 16 in options.
        writer.name("state")
        stringAdapter.toJson(writer, value_.channelStatus)
        writer.name("streamerActivity")
        streamerActivityAdapter.toJson(writer, value_.streamerActivity)
        writer.name("isClipCreationAllowed")
        booleanAdapter.toJson(writer, value_.isClipCreationAllowed)
        writer.endObject()
    }
}
