/*
 * Converts a user's chat settings between JSON and UserChatSettingsDto with Moshi. fromJson walks
 * the object key by key, matches each name against options and hands the value to a typed delegate
 * adapter built once in the constructor. It builds the DTO only after the object closes. toJson
 * writes all nine keys in a fixed order through the same delegates. allowAccess, both timeouts,
 * mode and notRestrictable fail on an explicit null while reading, and fail again at the end if
 * they were never sent; the other fields accept null or absence.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.AllowAccess
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.Mode

class StreamInfoDto_UserChatSettingsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserChatSettingsDto>() {
    
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson must
     * be renumbered if a name is added or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allowed", "allowAccess",
        "allowAccessAfter", "remainingTime", "slowmodeCooldown", "anyMessageTimeout",
        "sameMessageTimeout", "mode", "notRestrictable")
    
    /**
     * Object-type Boolean, so a JSON null for allowed is stored as null rather than rejected.
     */
    private val allowedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "allowed")
    
    private val allowAccessAdapter: JsonAdapter<AllowAccess> =
        moshi.adapter(AllowAccess::class.java, emptySet(), "allowAccess")
    
    /**
     * Shared by allowAccessAfter, remainingTime and slowmodeCooldown, all of which may be null or
     * missing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "allowAccessAfter")
    
    /**
     * Primitive long adapter shared by anyMessageTimeout and sameMessageTimeout; a null from it is
     * reported as an unexpected null for whichever of the two is being read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "anyMessageTimeout")

    private val modeAdapter: JsonAdapter<Mode> = moshi.adapter(Mode::class.java, emptySet(), "mode")

    /**
     * Primitive boolean adapter for notRestrictable, which must be present and non-null.
     */
    private val primitiveBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "notRestrictable")

    override fun toString(): String = "GeneratedJsonAdapter(StreamInfoDto.UserChatSettingsDto)"

    /**
     * Every local starts null, so after the loop null means the key was absent or was read as JSON
     * null; if a key appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): UserChatSettingsDto {
        var allowed: Boolean? = null
        var allowAccess: AllowAccess? = null
        var allowAccessAfter: Long? = null
        var remainingTime: Long? = null
        var slowmodeCooldown: Long? = null
        var anyMessageTimeout: Long? = null
        var sameMessageTimeout: Long? = null
        var mode: Mode? = null
        var notRestrictable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name outside options: both the name and its value are skipped, so unknown
            // keys are ignored rather than rejected.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> allowed = allowedAdapter.fromJson(reader)
                1 -> allowAccess = allowAccessAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("allowAccess", "allowAccess", reader)
                2 -> allowAccessAfter = nullableLongAdapter.fromJson(reader)
                3 -> remainingTime = nullableLongAdapter.fromJson(reader)
                4 -> slowmodeCooldown = nullableLongAdapter.fromJson(reader)
                5 -> anyMessageTimeout = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("anyMessageTimeout", "anyMessageTimeout", reader)
                6 -> sameMessageTimeout = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("sameMessageTimeout", "sameMessageTimeout", reader)
                7 -> mode = modeAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("mode", "mode", reader)
                8 -> notRestrictable = primitiveBooleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("notRestrictable", "notRestrictable", reader)
            }
        }
        // endObject runs before construction so the reader ends up past this object. Any required
        // field still null here was never sent, because an explicit null would already have
        // thrown, and missingProperty reports it.
        reader.endObject()
        return UserChatSettingsDto(
            allowed,
            allowAccess ?: throw JsonUtil.missingProperty("allowAccess", "allowAccess", reader),
            allowAccessAfter,
            remainingTime,
            slowmodeCooldown,
            anyMessageTimeout ?: throw JsonUtil.missingProperty("anyMessageTimeout",
                    "anyMessageTimeout", reader),
            sameMessageTimeout ?: throw JsonUtil.missingProperty("sameMessageTimeout",
                    "sameMessageTimeout", reader),
            mode ?: throw JsonUtil.missingProperty("mode", "mode", reader),
            notRestrictable ?: throw JsonUtil.missingProperty("notRestrictable", "notRestrictable",
                    reader)
        )
    }

    /**
     * A null DTO is rejected with NullPointerException, so callers that may pass null need the
     * nullSafe wrapper. Null values of the nullable fields go straight to their adapters, and the
     * writer's serializeNulls setting decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: UserChatSettingsDto?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowed")
        allowedAdapter.toJson(writer, value_.allowed)
        writer.name("allowAccess")
        allowAccessAdapter.toJson(writer, value_.allowAccess)
        writer.name("allowAccessAfter")
        nullableLongAdapter.toJson(writer, value_.allowAccessAfter)
        writer.name("remainingTime")
        nullableLongAdapter.toJson(writer, value_.remainingTime)
        writer.name("slowmodeCooldown")
        nullableLongAdapter.toJson(writer, value_.slowmodeCooldown)
        writer.name("anyMessageTimeout")
        longAdapter.toJson(writer, value_.anyMessageTimeout)
        writer.name("sameMessageTimeout")
        longAdapter.toJson(writer, value_.sameMessageTimeout)
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.name("notRestrictable")
        primitiveBooleanAdapter.toJson(writer, value_.notRestrictable)
        writer.endObject()
    }
}
