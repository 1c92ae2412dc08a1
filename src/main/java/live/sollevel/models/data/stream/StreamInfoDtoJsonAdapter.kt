/*
 * Parses and writes the full StreamInfoDto record, which has 28 JSON keys, using a Moshi instance
 * that supplies an adapter for every nested type. fromJson reads the object into one local
 * variable per key, and a repeated key overwrites the earlier value. Only after endObject does it
 * check that every required key was seen. It then calls the primary constructor if "category"
 * appeared, or otherwise a reflective defaults constructor cached in constructorRef. toJson writes
 * all 28 keys in options order under their JSON names, which differ from the property names for
 * two keys.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import live.vkplay.models.data.accessrestriction.AccessRestrictionsDto
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.host.HostForStreamerDto
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto
import com.squareup.moshi.internal.Util

/**
 * This adapter handles JSON parse/convert process of [StreamInfoDto]
 */
internal class StreamInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamInfoDto>() {

    /**
     * Filled by the first parse that lacks "category". It is Volatile so that a constructor stored
     * by one thread is visible to parses on other threads; if two threads race, the lookup simply
     * runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<StreamInfoDto>? = null

    /**
     * The key order fixes the indexes that selectName returns, from 0 for "id" to 27 for
     * "wsChatSlotChannelPrivate", and the when branches in fromJson rely on them. Inserting a key
     * shifts every later index, and moving "category" away from index 2 would also break the
     * 0xfffffffb mask check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "donationUrl",
        "category",
        "isOnline",
        "isEnded",
        "isLiked",
        "startTime",
        "endTime",
        "count",
        "title",
        "data",
        "titleData",
        "previewUrl",
        "hostForStreamer",
        "chatSettings",
        "isBlackListedByUser",
        "hasChatPinnedMessage",
        "isHidden",
        "accessRestrictions",
        "subscriptionLevel",
        "subscriptionLevels",
        "createdAt",
        "plannedAt",
        "streamSlot",
        "wsStreamSlotChannel",
        "wsStreamSlotChannelPrivate",
        "wsChatSlotChannel",
        "wsChatSlotChannelPrivate",
    )

    /**
     * The "id" label only names the field in adapter-lookup errors. This non-null String adapter
     * is reused for every required string: id, donationUrl, title and previewUrl.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )
    /**
     * Nullable by type, so "category" may be JSON null; whether the key was present is tracked
     * separately in mask0.
     */
    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(
        Category::class.java,
        emptySet(),
        "category",
    )
    /**
     * Primitive boolean adapter, shared by the required flags isOnline, isEnded and
     * isBlackListedByUser.
     */
    private val nonNullBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isOnline",
    )
    /**
     * Boxed boolean adapter for the flags that may be null: isLiked, hasChatPinnedMessage and
     * isHidden.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isLiked",
    )
    /**
     * Boxed long adapter, shared by startTime, endTime and plannedAt; each of these may be absent
     * or null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "startTime",
    )
    /**
     * Adapter for a required nested object; a JSON null for "count" fails in fromJson.
     */
    private val countDtoAdapter: JsonAdapter<StreamInfoDto.CountDto> = moshi.adapter(
        StreamInfoDto.CountDto::class.java,
        emptySet(),
        "count",
    )
    /**
     * The type is built with Types.newParameterizedType so that Moshi sees List<PlaybackDataDto>
     * rather than a raw List and can parse each element.
     */
    private val playbackDataListAdapter: JsonAdapter<List<PlaybackDataDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaybackDataDto::class.java),
        emptySet(),
        "data",
    )
    private val textBlockListAdapter: JsonAdapter<List<TextBlockDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TextBlockDto::class.java),
        emptySet(),
        "titleData",
    )
    /**
     * The label here is the property name hostApiForStreamer, but the JSON key that fromJson reads
     * and toJson writes is "hostForStreamer"; keep both places in step.
     */
    private val hostForStreamerAdapter: JsonAdapter<HostForStreamerDto> = moshi.adapter(
        HostForStreamerDto::class.java,
        emptySet(),
        "hostApiForStreamer",
    )
    private val userChatSettingsAdapter: JsonAdapter<StreamInfoDto.UserChatSettingsDto> = moshi.adapter(
        StreamInfoDto.UserChatSettingsDto::class.java,
        emptySet(),
        "chatSettings",
    )
    private val accessRestrictionsAdapter: JsonAdapter<AccessRestrictionsDto> = moshi.adapter(
        AccessRestrictionsDto::class.java,
        emptySet(),
        "accessRestrictions",
    )
    /**
     * Labelled with the property name subscriptionLevelStream, while the JSON key is the singular
     * "subscriptionLevel" at index 19.
     */
    private val subscriptionLevelAdapter: JsonAdapter<SubscriptionLevelForContent?> = moshi.adapter(
        SubscriptionLevelForContent::class.java,
        emptySet(),
        "subscriptionLevelStream",
    )
    private val subscriptionLevelListAdapter: JsonAdapter<List<SubscriptionLevelForContent>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SubscriptionLevelForContent::class.java),
        emptySet(),
        "subscriptionLevels",
    )
    /**
     * Primitive long adapter, used only for the required createdAt.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "createdAt",
    )
    private val slotAdapter: JsonAdapter<SlotDto?> = moshi.adapter(
        SlotDto::class.java,
        emptySet(),
        "streamSlot",
    )
    /**
     * Nullable String adapter, shared by the four channel keys at indexes 24 to 27; each of these
     * may be absent or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "wsStreamSlotChannel",
    )

    /**
     * Each required value is checked twice: a JSON null fails inside the loop with unexpectedNull,
     * and a key that never appears fails after endObject with missingProperty. Optional values
     * stay null whether their key is absent or explicitly null, except for category. For example,
     * {"category": null, ...} clears category's mask bit, so the constructor receives null;
     * omitting "category" leaves the bit set, and StreamInfoDto's declared default applies
     * instead.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): StreamInfoDto {
        var id: String? = null
        var donationUrl: String? = null
        var category: Category? = null
        // Required booleans are held as Boolean? so that null can mean "not yet seen" until the
        // checks after endObject.
        var isOnline: Boolean? = null
        var isEnded: Boolean? = null
        var isLiked: Boolean? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var count: StreamInfoDto.CountDto? = null
        var title: String? = null
        var data: List<PlaybackDataDto>? = null
        var titleData: List<TextBlockDto>? = null
        var previewUrl: String? = null
        var hostForStreamer: HostForStreamerDto? = null
        var chatSettings: StreamInfoDto.UserChatSettingsDto? = null
        var isBlackListedByUser: Boolean? = null
        var hasChatPinnedMessage: Boolean? = null
        var isHidden: Boolean? = null
        var accessRestrictions: AccessRestrictionsDto? = null
        var subscriptionLevelStream: SubscriptionLevelForContent? = null
        var subscriptionLevels: List<SubscriptionLevelForContent>? = null
        var createdAt: Long? = null
        var plannedAt: Long? = null
        var streamSlot: SlotDto? = null
        var wsStreamSlotChannel: String? = null
        var wsStreamSlotChannelPrivate: String? = null
        var wsChatSlotChannel: String? = null
        var wsChatSlotChannelPrivate: String? = null
        // Bit mask passed to the defaults constructor, where a set bit requests a parameter's
        // declared default. It starts at -1 with every bit set, and only the category branch
        // clears a bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required string. Here and in every branch, a later duplicate key overwrites the
                // earlier value.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                // Uses the same non-null adapter as id, so donationUrl is required too.
                1 -> donationUrl = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "donationUrl",
                    "donationUrl",
                    reader,
                )
                2 -> {
                    category = categoryAdapter.fromJson(reader)
                    // Clears bit 2, which matches category's parameter position: -1 and 0xfffffffb
                    // gives 0xfffffffb, the exact value checked after the loop. This runs even
                    // when the value read is null, so an explicit null is kept rather than
                    // replaced by a default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> isOnline = nonNullBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isOnline",
                    "isOnline",
                    reader,
                )
                4 -> isEnded = nonNullBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isEnded",
                    "isEnded",
                    reader,
                )
                // No null check here: isLiked stays null whether its key is absent or explicitly
                // null.
                5 -> isLiked = nullableBooleanAdapter.fromJson(reader)
                6 -> startTime = nullableLongAdapter.fromJson(reader)
                7 -> endTime = nullableLongAdapter.fromJson(reader)
                8 -> count = countDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "count",
                    "count",
                    reader,
                )
                9 -> title = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader,
                )
                // Lists are optional, and a null or missing array leaves data null rather than
                // empty.
                10 -> data = playbackDataListAdapter.fromJson(reader)
                11 -> titleData = textBlockListAdapter.fromJson(reader)
                12 -> previewUrl = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "previewUrl",
                    "previewUrl",
                    reader,
                )
                // The value read from key "hostForStreamer" is later passed as the constructor
                // parameter hostApiForStreamer.
                13 -> hostForStreamer = hostForStreamerAdapter.fromJson(reader)
                14 -> chatSettings = userChatSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "chatSettings",
                    "chatSettings",
                    reader,
                )
                // Required flag, read through the primitive adapter shared with isOnline and
                // isEnded.
                15 -> isBlackListedByUser = nonNullBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isBlackListedByUser",
                        "isBlackListedByUser",
                        reader,
                    )
                16 -> hasChatPinnedMessage = nullableBooleanAdapter.fromJson(reader)
                17 -> isHidden = nullableBooleanAdapter.fromJson(reader)
                // Required nested object; a null value or a missing key both fail.
                18 -> accessRestrictions = accessRestrictionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accessRestrictions",
                    "accessRestrictions",
                    reader,
                )
                // Key "subscriptionLevel" fills subscriptionLevelStream; the plural key at index
                // 20 is a separate list.
                19 -> subscriptionLevelStream = subscriptionLevelAdapter.fromJson(reader)
                20 -> subscriptionLevels = subscriptionLevelListAdapter.fromJson(reader)
                // createdAt is the only required long; plannedAt, just below, shares the optional
                // adapter with startTime and endTime.
                21 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt",
                    "createdAt",
                    reader,
                )
                22 -> plannedAt = nullableLongAdapter.fromJson(reader)
                23 -> streamSlot = slotAdapter.fromJson(reader)
                24 -> wsStreamSlotChannel = nullableStringAdapter.fromJson(reader)
                25 -> wsStreamSlotChannelPrivate = nullableStringAdapter.fromJson(reader)
                26 -> wsChatSlotChannel = nullableStringAdapter.fromJson(reader)
                27 -> wsChatSlotChannelPrivate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value consumes any nested object or array whole, so the reader
                    // stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The values are equal only when the category branch ran, because nothing else changes
        // mask0. In that case every argument, category included, is known, and the ordinary
        // constructor is enough.
        if (mask0 == 0xfffffffb.toInt()) {
            return StreamInfoDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                donationUrl = donationUrl ?: throw Util.missingProperty("donationUrl", "donationUrl", reader),
                category = category,
                isOnline = isOnline ?: throw Util.missingProperty("isOnline", "isOnline", reader),
                isEnded = isEnded ?: throw Util.missingProperty("isEnded", "isEnded", reader),
                isLiked = isLiked,
                startTime = startTime,
                endTime = endTime,
                count = count ?: throw Util.missingProperty("count", "count", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                data = data,
                titleData = titleData,
                previewUrl = previewUrl ?: throw Util.missingProperty("previewUrl", "previewUrl", reader),
                hostApiForStreamer = hostForStreamer,
                chatSettings = chatSettings ?: throw Util.missingProperty("chatSettings", "chatSettings", reader),
                isBlackListedByUser = isBlackListedByUser ?: throw Util.missingProperty(
                    "isBlackListedByUser",
                    "isBlackListedByUser",
                    reader,
                ),
                hasChatPinnedMessage = hasChatPinnedMessage,
                isHidden = isHidden,
                accessRestrictions = accessRestrictions ?: throw Util.missingProperty(
                    "accessRestrictions",
                    "accessRestrictions",
                    reader,
                ),
                subscriptionLevelStream = subscriptionLevelStream,
                subscriptionLevels = subscriptionLevels,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                plannedAt = plannedAt,
                streamSlot = streamSlot,
                wsStreamSlotChannel = wsStreamSlotChannel,
                wsStreamSlotChannelPrivate = wsStreamSlotChannelPrivate,
                wsChatSlotChannel = wsChatSlotChannel,
                wsChatSlotChannelPrivate = wsChatSlotChannelPrivate,
            )
        } else {
            // The synthetic defaults constructor is looked up once and cached.
            val localConstructor: Constructor<StreamInfoDto> = this.constructorRef
                ?: StreamInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Category::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    StreamInfoDto.CountDto::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    HostForStreamerDto::class.java,
                    StreamInfoDto.UserChatSettingsDto::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    AccessRestrictionsDto::class.java,
                    SubscriptionLevelForContent::class.java,
                    List::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    SlotDto::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments are passed in parameter order, followed by mask0 and null for the marker
            // slot. The type list above must match StreamInfoDto's parameters one for one,
            // including primitive versus boxed types such as Boolean for isOnline and Boolean? for
            // isLiked. Otherwise getDeclaredConstructor throws NoSuchMethodException at the first
            // parse that lacks "category".
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader), // id: String
                donationUrl ?: throw Util.missingProperty("donationUrl", "donationUrl", reader), // donationUrl: String
                category, // category: Category?
                isOnline ?: throw Util.missingProperty("isOnline", "isOnline", reader), // isOnline: kotlin.Boolean
                isEnded ?: throw Util.missingProperty("isEnded", "isEnded", reader), // isEnded: kotlin.Boolean
                isLiked, // isLiked: kotlin.Boolean?
                startTime, // startTime: kotlin.Long?
                endTime, // endTime: kotlin.Long?
                count ?: throw Util.missingProperty("count", "count", reader), // count: StreamInfoDto.CountDto
                title ?: throw Util.missingProperty("title", "title", reader), // title: String
                data, // data: kotlin.collections.List<PlaybackDataDto>?
                titleData, // titleData: kotlin.collections.List<TextBlockDto>?
                previewUrl ?: throw Util.missingProperty("previewUrl", "previewUrl", reader), // previewUrl: String
                hostForStreamer, // hostApiForStreamer: HostForStreamerDto?
                chatSettings ?: throw Util.missingProperty(
                    "chatSettings",
                    "chatSettings",
                    reader,
                ), // chatSettings: StreamInfoDto.UserChatSettingsDto
                isBlackListedByUser ?: throw Util.missingProperty(
                    "isBlackListedByUser",
                    "isBlackListedByUser",
                    reader,
                ), // isBlackListedByUser: kotlin.Boolean
                hasChatPinnedMessage, // hasChatPinnedMessage: kotlin.Boolean?
                isHidden, // isHidden: kotlin.Boolean?
                accessRestrictions ?: throw Util.missingProperty(
                    "accessRestrictions",
                    "accessRestrictions",
                    reader,
                ), // accessRestrictions: AccessRestrictionsDto
                subscriptionLevelStream, // subscriptionLevelStream: SubscriptionLevelForContent?
                subscriptionLevels, // subscriptionLevels: kotlin.collections.List<SubscriptionLevelForContent>?
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader), // createdAt: kotlin.Long
                plannedAt, // plannedAt: kotlin.Long?
                streamSlot, // streamSlot: SlotDto?
                wsStreamSlotChannel, // wsStreamSlotChannel: kotlin.String?
                wsStreamSlotChannelPrivate, // wsStreamSlotChannelPrivate: kotlin.String?
                wsChatSlotChannel, // wsChatSlotChannel: kotlin.String?
                wsChatSlotChannelPrivate, // wsChatSlotChannelPrivate: kotlin.String?
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property under its JSON key in the same order as options. Null optional values
     * are passed to their adapters, and whether the writer emits or drops them depends on its
     * serializeNulls setting. A null StreamInfoDto is rejected outright; callers that need nulls
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StreamInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("donationUrl")
        idAdapter.toJson(writer, value_.donationUrl)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("isOnline")
        nonNullBooleanAdapter.toJson(writer, value_.isOnline)
        writer.name("isEnded")
        nonNullBooleanAdapter.toJson(writer, value_.isEnded)
        writer.name("isLiked")
        nullableBooleanAdapter.toJson(writer, value_.isLiked)
        writer.name("startTime")
        nullableLongAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableLongAdapter.toJson(writer, value_.endTime)
        writer.name("count")
        countDtoAdapter.toJson(writer, value_.count)
        writer.name("title")
        idAdapter.toJson(writer, value_.title)
        writer.name("data")
        playbackDataListAdapter.toJson(writer, value_.data)
        writer.name("titleData")
        textBlockListAdapter.toJson(writer, value_.titleData)
        writer.name("previewUrl")
        idAdapter.toJson(writer, value_.previewUrl)
        // Writes key "hostForStreamer" from the property hostApiForStreamer, the reverse of index
        // 13 in fromJson.
        writer.name("hostForStreamer")
        hostForStreamerAdapter.toJson(writer, value_.hostApiForStreamer)
        writer.name("chatSettings")
        userChatSettingsAdapter.toJson(writer, value_.chatSettings)
        writer.name("isBlackListedByUser")
        nonNullBooleanAdapter.toJson(writer, value_.isBlackListedByUser)
        writer.name("hasChatPinnedMessage")
        nullableBooleanAdapter.toJson(writer, value_.hasChatPinnedMessage)
        writer.name("isHidden")
        nullableBooleanAdapter.toJson(writer, value_.isHidden)
        writer.name("accessRestrictions")
        accessRestrictionsAdapter.toJson(writer, value_.accessRestrictions)
        // The singular key again carries subscriptionLevelStream, matching index 19.
        writer.name("subscriptionLevel")
        subscriptionLevelAdapter.toJson(writer, value_.subscriptionLevelStream)
        writer.name("subscriptionLevels")
        subscriptionLevelListAdapter.toJson(writer, value_.subscriptionLevels)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("plannedAt")
        nullableLongAdapter.toJson(writer, value_.plannedAt)
        writer.name("streamSlot")
        slotAdapter.toJson(writer, value_.streamSlot)
        writer.name("wsStreamSlotChannel")
        nullableStringAdapter.toJson(writer, value_.wsStreamSlotChannel)
        writer.name("wsStreamSlotChannelPrivate")
        nullableStringAdapter.toJson(writer, value_.wsStreamSlotChannelPrivate)
        writer.name("wsChatSlotChannel")
        nullableStringAdapter.toJson(writer, value_.wsChatSlotChannel)
        writer.name("wsChatSlotChannelPrivate")
        nullableStringAdapter.toJson(writer, value_.wsChatSlotChannelPrivate)
        writer.endObject()
    }

    /**
     * 35 is 21 characters for "GeneratedJsonAdapter(", plus 13 for "StreamInfoDto", plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StreamInfoDto").append(')')
    }
}
