/*
 * Converts MessageAuthorDto to and from JSON objects with Moshi. It reads fields by name in any
 * order and ignores unknown keys. fromJson collects each field into a local variable and then
 * builds the object. It uses the primary constructor when both isVerifiedStreamer and
 * streamerActivity were present. Otherwise it uses Kotlin's default-arguments constructor, which
 * it finds by reflection and caches in constructorRef. id, nick, hasAvatar and avatarUrl must be
 * present and non-null, while the other fields may be null or missing. toJson writes all nine
 * fields in a fixed order through the same per-type adapters that fromJson reads with.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.user.BaseUserDto
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class MessageAuthorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageAuthorDto>() {
    /**
     * The index of each name here is the value selectName returns in fromJson, so the when
     * branches 0 to 8 depend on this order; reordering or inserting a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "nick",
        "hasAvatar",
        "avatarUrl",
        "badges",
        "roles",
        "nickColor",
        "isVerifiedStreamer",
        "streamerActivity",
    )

    /**
     * One adapter serves id, nick and avatarUrl alike; the name passed as the last argument only
     * labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by hasAvatar and isVerifiedStreamer.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "hasAvatar",
    )

    private val badgeListAdapter: JsonAdapter<List<MessageAuthorDto.Badge>?> = moshi.adapter<List<MessageAuthorDto.Badge>?>(
        Types.newParameterizedType(List::class.java, MessageAuthorDto.Badge::class.java),
        emptySet(),
        "badges",
    )

    private val roleListAdapter: JsonAdapter<List<MessageAuthorDto.Role>?> = moshi.adapter<List<MessageAuthorDto.Role>?>(
        Types.newParameterizedType(List::class.java, MessageAuthorDto.Role::class.java),
        emptySet(),
        "roles",
    )

    /**
     * javaObjectType asks for the boxed Integer adapter, so nickColor can hold null instead of
     * being forced into a primitive int.
     */
    private val nickColorAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "nickColor",
    )

    private val streamerActivityAdapter: JsonAdapter<BaseUserDto.StreamerActivity?> = moshi.adapter<BaseUserDto.StreamerActivity?>(
        BaseUserDto.StreamerActivity::class.java,
        emptySet(),
        "streamerActivity",
    )

    @Volatile
    private var constructorRef: Constructor<MessageAuthorDto>? = null

    override fun fromJson(reader: JsonReader): MessageAuthorDto {
        reader.beginObject()
        var id: String? = null
        var nick: String? = null
        var hasAvatar: Boolean? = null
        var avatarUrl: String? = null
        var badges: List<MessageAuthorDto.Badge>? = null
        var roles: List<MessageAuthorDto.Role>? = null
        var nickColor: Int? = null
        // Starts at false, but when the key is absent its mask bit stays set and the constructor's
        // own default is used instead of this value.
        var isVerifiedStreamer: Boolean = false
        var streamerActivity: BaseUserDto.StreamerActivity? = null

        // Starts with every bit set; bit 7 (128) and bit 8 (256) are cleared when
        // isVerifiedStreamer and streamerActivity are read, marking those parameters as supplied,
        // and no other field touches the mask.
        var mask = -1

        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key: its name and its whole value, nested objects included,
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here at once through unexpectedNull, while an
                    // absent key is only caught after endObject through missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }

                1 -> {
                    nick = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "nick",
                        "nick",
                        reader,
                    )
                }

                2 -> {
                    hasAvatar = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hasAvatar",
                        "hasAvatar",
                        reader,
                    )
                }

                3 -> {
                    avatarUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "avatarUrl",
                        "avatarUrl",
                        reader,
                    )
                }

                4 -> {
                    // Nullable fields take whatever the adapter returns with no check, so a null
                    // value and a missing key end up the same.
                    badges = badgeListAdapter.fromJson(reader)
                }

                5 -> {
                    roles = roleListAdapter.fromJson(reader)
                }

                6 -> {
                    nickColor = nickColorAdapter.fromJson(reader)
                }

                7 -> {
                    isVerifiedStreamer = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isVerifiedStreamer",
                        "isVerifiedStreamer",
                        reader,
                    )
                    // Clearing bit 7 tells the defaults constructor to take this parsed value
                    // rather than the class default.
                    mask = mask and 128.inv()
                }

                8 -> {
                    streamerActivity = streamerActivityAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
            }
        }

        reader.endObject()
        // -385 is -1 with bits 128 and 256 cleared, meaning both fields were present. Example: if
        // only isVerifiedStreamer was given, mask is -129, the else branch runs, and
        // streamerActivity gets the class default.
        if (mask == -385) {
            return MessageAuthorDto(
                id = id ?: throw missingProperty(
                    "id",
                    "id",
                    reader
                ),
                nick = nick ?: throw missingProperty(
                    "nick",
                    "nick",
                    reader
                ),
                hasAvatar = hasAvatar ?: throw missingProperty(
                    "hasAvatar",
                    "hasAvatar",
                    reader
                ),
                avatarUrl = avatarUrl ?: throw missingProperty(
                    "avatarUrl",
                    "avatarUrl",
                    reader
                ),
                badges = badges,
                roles = roles,
                nickColor = nickColor,
                isVerifiedStreamer = isVerifiedStreamer,
                streamerActivity = streamerActivity,
            )
        } else {
            // The parameter list is the nine properties followed by the Int mask and the marker
            // type that Kotlin's default-arguments constructor takes; if MessageAuthorDto's
            // properties change, this list must change to match or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<MessageAuthorDto> = this.constructorRef ?: MessageAuthorDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                BaseUserDto.StreamerActivity::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

            // Required fields are checked before the reflective call; mask tells the constructor
            // which parameters to replace with defaults, and the trailing null fills the marker
            // slot.
            val localResult: MessageAuthorDto = localConstructor.newInstance(
                id ?: throw missingProperty(
                    "id",
                    "id",
                    reader
                ),
                nick ?: throw missingProperty(
                    "nick",
                    "nick",
                    reader
                ),
                hasAvatar ?: throw missingProperty(
                    "hasAvatar",
                    "hasAvatar",
                    reader
                ),
                avatarUrl ?: throw missingProperty(
                    "avatarUrl",
                    "avatarUrl",
                    reader
                ),
                badges,
                roles,
                nickColor,
                isVerifiedStreamer,
                streamerActivity,
                mask,
                null,
            )

            return localResult
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageAuthorDto?) {
        // Only non-null values are written; for nullable use this adapter must be wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Names are written in the same order as options. Nullable fields are passed on even when
        // null, and whether the key then appears with a null value depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("nick")
        stringAdapter.toJson(writer, value.nick)
        writer.name("hasAvatar")
        booleanAdapter.toJson(writer, value.hasAvatar)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("badges")
        badgeListAdapter.toJson(writer, value.badges)
        writer.name("roles")
        roleListAdapter.toJson(writer, value.roles)
        writer.name("nickColor")
        nickColorAdapter.toJson(writer, value.nickColor)
        writer.name("isVerifiedStreamer")
        booleanAdapter.toJson(writer, value.isVerifiedStreamer)
        writer.name("streamerActivity")
        streamerActivityAdapter.toJson(writer, value.streamerActivity)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 16 for
     * MessageAuthorDto and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("MessageAuthorDto")
        append(')')
    }
}
