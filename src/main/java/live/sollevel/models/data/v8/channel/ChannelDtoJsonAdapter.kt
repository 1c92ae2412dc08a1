/*
 * Decodes and encodes ChannelDto as a JSON object. fromJson fills one nullable local per key and
 * tracks in mask0 whether willBeDeletedAt was seen, then checks the seven required values. It
 * builds the DTO through the ordinary constructor, or, when willBeDeletedAt was absent, through
 * Kotlin's synthetic defaults constructor, found by reflection and cached in constructorRef.
 * toJson writes all thirteen keys in the same order as options. Adapters are shared by value type,
 * so one String adapter serves url, nick and avatarUrl, and one Long adapter serves id and
 * nickColor.
 */
package live.sollevel.models.data.v8.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelDto>() {
    /**
     * Positions in this list are the branch numbers in fromJson; willBeDeletedAt at index 12 also
     * matches bit 12 of mask0 and its place as the thirteenth constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "id",
        "hasAdultContent",
        "channelStatus",
        "nick",
        "nickColor",
        "avatarUrl",
        "activityLevel",
        "coverType",
        "coverUrl",
        "streamId",
        "counters",
        "willBeDeletedAt",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")
    /**
     * Primitive long adapter shared by id and nickColor; willBeDeletedAt uses the boxed
     * nullableLongAdapter below instead.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasAdultContent")
    private val channelStatusAdapter: JsonAdapter<ChannelStatusDto> =
        moshi.adapter(ChannelStatusDto::class.java, emptySet(), "channelStatus")
    private val activityLevelAdapter: JsonAdapter<ActivityLevel?> =
        moshi.adapter(ActivityLevel::class.java, emptySet(), "activityLevel")
    private val coverTypeAdapter: JsonAdapter<CoverTypeDto?> =
        moshi.adapter(CoverTypeDto::class.java, emptySet(), "coverType")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "coverUrl")
    private val countersAdapter: JsonAdapter<CountersDto?> =
        moshi.adapter(CountersDto::class.java, emptySet(), "counters")

    /**
     * Boxed Long type, so an explicit null for willBeDeletedAt is accepted and stored as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "willBeDeletedAt")

    @Volatile
    private var constructorRef: Constructor<ChannelDto>? = null

    override fun fromJson(reader: JsonReader): ChannelDto {
        // Starts as -1, all bits set, so willBeDeletedAt counts as not supplied unless its key is
        // read; bit 12 is the only bit ever cleared.
        var mask0 = -1
        var url: String? = null
        var id: Long? = null
        var hasAdultContent: Boolean? = null
        var channelStatus: ChannelStatusDto? = null
        var nick: String? = null
        var nickColor: Long? = null
        var avatarUrl: String? = null
        var activityLevel: ActivityLevel? = null
        var coverType: CoverTypeDto? = null
        var coverUrl: String? = null
        var streamId: String? = null
        var counters: CountersDto? = null
        var willBeDeletedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw on an explicit null as soon as it is read; a repeated key
                // overwrites the earlier value.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)

                1 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                2 -> {
                    hasAdultContent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hasAdultContent",
                            "hasAdultContent",
                            reader,
                        )
                }

                3 -> channelStatus = channelStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "channelStatus",
                        "channelStatus",
                        reader,
                    )

                4 -> nick = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nick", "nick", reader)

                5 -> nickColor = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nickColor", "nickColor", reader)

                6 -> avatarUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)

                7 -> {
                    activityLevel = activityLevelAdapter.fromJson(reader)
                }

                // Optional fields: a JSON null and a missing key both leave the local null, and
                // nothing is thrown at this point.
                8 -> coverType = coverTypeAdapter.fromJson(reader)

                9 -> coverUrl =
                    nullableStringAdapter.fromJson(reader)

                10 -> streamId =
                    nullableStringAdapter.fromJson(reader)

                11 -> counters =
                    countersAdapter.fromJson(reader)

                12 -> {
                    // Clearing bit 12 marks willBeDeletedAt as explicitly present
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                    // Bit 12 is cleared even when the value is null, so {"willBeDeletedAt":null}
                    // still takes the direct constructor path.
                    willBeDeletedAt =
                        nullableLongAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped together with their whole value, objects and arrays
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: with willBeDeletedAt present, mask0 is -1 with 0x1000 cleared, which equals
        // 0xFFFFEFFF, so all thirteen values go to the ordinary constructor; without that key,
        // mask0 stays -1 and the else branch runs.
        return if (mask0 == 0xFFFFEFFF.toInt()) {
            ChannelDto(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                hasAdultContent = hasAdultContent ?: throw Util.missingProperty(
                    "hasAdultContent",
                    "hasAdultContent",
                    reader,
                ),
                channelStatus = channelStatus ?: throw Util.missingProperty(
                    "channelStatus",
                    "channelStatus",
                    reader,
                ),
                nick = nick
                    ?: throw Util.missingProperty("nick", "nick", reader),
                nickColor = nickColor ?: throw Util.missingProperty("nickColor", "nickColor", reader),
                avatarUrl = avatarUrl ?: throw Util.missingProperty(
                    "avatarUrl",
                    "avatarUrl",
                    reader,
                ),
                activityLevel = activityLevel,
                coverType = coverType,
                coverUrl = coverUrl,
                streamId = streamId,
                counters = counters,
                willBeDeletedAt = willBeDeletedAt,
            )
        } else {
            // Missing defaulted properties go through the synthetic defaults constructor
            val localConstructor =
                constructorRef ?: ChannelDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ChannelStatusDto::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    ActivityLevel::class.java,
                    CoverTypeDto::class.java,
                    String::class.java,
                    String::class.java,
                    CountersDto::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The defaults constructor takes the thirteen values, then mask0 and a null marker;
            // bit 12 set in mask0 makes it use the declared default null for willBeDeletedAt
            // instead of the argument passed here. The required checks still run first, as
            // arguments, so a missing url throws before any instance is created.
            localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                hasAdultContent ?: throw Util.missingProperty(
                    "hasAdultContent",
                    "hasAdultContent",
                    reader,
                ),
                channelStatus ?: throw Util.missingProperty(
                    "channelStatus",
                    "channelStatus",
                    reader,
                ),
                nick
                    ?: throw Util.missingProperty("nick", "nick", reader),
                nickColor ?: throw Util.missingProperty("nickColor", "nickColor", reader),
                avatarUrl ?: throw Util.missingProperty(
                    "avatarUrl",
                    "avatarUrl",
                    reader,
                ),
                activityLevel,
                coverType,
                coverUrl,
                streamId,
                counters,
                willBeDeletedAt,
                mask0,
                null,
            )
        }
    }

    /**
     * Null input throws, so nullable ChannelDto values need the nullSafe wrapper; otherwise every
     * key is written in options order, with nullable properties handed to their adapters even when
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("hasAdultContent")
        booleanAdapter.toJson(writer, value_.hasAdultContent)
        writer.name("channelStatus")
        channelStatusAdapter.toJson(writer, value_.channelStatus)
        writer.name("nick")
        stringAdapter.toJson(writer, value_.nick)
        writer.name("nickColor")
        longAdapter.toJson(writer, value_.nickColor)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("activityLevel")
        activityLevelAdapter.toJson(writer, value_.activityLevel)
        writer.name("coverType")
        coverTypeAdapter.toJson(writer, value_.coverType)
        writer.name("coverUrl")
        nullableStringAdapter.toJson(writer, value_.coverUrl)
        writer.name("streamId")
        nullableStringAdapter.toJson(writer, value_.streamId)
        writer.name("counters")
        countersAdapter.toJson(writer, value_.counters)
        // Encoded with the same boxed adapter used for decoding, so a null value is passed on as
        // null rather than unboxed.
        writer.name("willBeDeletedAt")
        nullableLongAdapter.toJson(writer, value_.willBeDeletedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ChannelDto"})"
}
