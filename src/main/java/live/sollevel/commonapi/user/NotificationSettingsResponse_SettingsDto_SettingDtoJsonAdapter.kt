/*
 * Converts SettingDto to and from JSON with a required Boolean "newStream" and a nullable Boolean
 * "gift". fromJson keeps a bit mask recording whether "gift" appeared. If it did, the plain
 * constructor gets the value read, JSON null included. If not, Kotlin's default-argument
 * constructor is called through reflection, so gift's declared default applies. That constructor
 * is looked up once and cached in constructorRef.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NotificationSettingsResponse_SettingsDto_SettingDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSettingsResponse.SettingsDto.SettingDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("newStream", "gift")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "newStream"
    )
    /**
     * A JSON null for gift is returned as null instead of being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gift")

    @Volatile
    private var constructorRef: Constructor<NotificationSettingsResponse.SettingsDto.SettingDto>? = null

    override fun toString(): String {
        return buildString(73) {
            append("GeneratedJsonAdapter(")
            append("NotificationSettingsResponse.SettingsDto.SettingDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NotificationSettingsResponse.SettingsDto.SettingDto {
        var newStream: Boolean? = null
        var gift: Boolean? = null
        // -3 means "gift" was present, so the default value is not needed
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    newStream = booleanAdapter.fromJson(reader)
                    if (newStream == null) {
                        throw Util.unexpectedNull("newStream", "newStream", reader)
                    }
                }

                1 -> {
                    gift = nullableBooleanAdapter.fromJson(reader)
                    // Set even when the value read is null, so "gift": null overrides the default.
                    localMask = -3
                }
            }
        }
        reader.endObject()
        // In the default-argument constructor, a set bit means use that parameter's default; -1
        // has all bits set, and -3 (binary ...11111101) clears bit 1, which belongs to gift, the
        // second parameter.
        if (localMask == -3) {
            return NotificationSettingsResponse.SettingsDto.SettingDto(
                newStream = newStream ?: throw Util.missingProperty(
                    "newStream", "newStream", reader
                ),
                gift = gift
            )
        }
        // Missing "gift": use the synthetic constructor that applies the default value
        val localConstructor =
            constructorRef ?: NotificationSettingsResponse.SettingsDto.SettingDto::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        // Here gift is null and the mask is -1, so the constructor substitutes gift's default; the
        // last argument fills the marker parameter with null.
        return localConstructor.newInstance(newStream ?: throw Util.missingProperty("newStream", "newStream", reader), gift,
            localMask, null,)
    }

    override fun toJson(writer: JsonWriter, value: NotificationSettingsResponse.SettingsDto.SettingDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newStream")
        booleanAdapter.toJson(writer, value.newStream)
        writer.name("gift")
        nullableBooleanAdapter.toJson(writer, value.gift)
        writer.endObject()
    }
}
