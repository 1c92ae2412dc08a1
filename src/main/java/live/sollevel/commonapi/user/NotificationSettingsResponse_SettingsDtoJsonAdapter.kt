/*
 * Maps NotificationSettingsResponse.SettingsDto to a JSON object with keys "mail" and
 * "mobile_push", each holding a SettingDto object. One SettingDto adapter decodes and encodes both
 * values. fromJson collects them into locals before building the DTO, so both keys must be present
 * and non-null. The keys may arrive in either order, and any other key is skipped.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSettingsResponse_SettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSettingsResponse.SettingsDto>() {
    /**
     * Index 0 is "mail" and index 1 is "mobile_push"; the when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mail", "mobile_push")
    /**
     * Shared by both fields because they have the same type.
     */
    private val settingDtoAdapter: JsonAdapter<NotificationSettingsResponse.SettingsDto.SettingDto> =
        moshi.adapter(
            NotificationSettingsResponse.SettingsDto.SettingDto::class.java, emptySet(), "mail"
        )

    override fun toString(): String {
        return buildString(62) {
            append("GeneratedJsonAdapter(")
            append("NotificationSettingsResponse.SettingsDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NotificationSettingsResponse.SettingsDto {
        var mailDto: NotificationSettingsResponse.SettingsDto.SettingDto? = null
        var mobilePushDto: NotificationSettingsResponse.SettingsDto.SettingDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mailDto = settingDtoAdapter.fromJson(reader)
                    if (mailDto == null) {
                        throw Util.unexpectedNull("mail", "mail", reader)
                    }
                }

                // The JSON key mobile_push fills the Kotlin property mobilePush, which is why the
                // two names in the error differ.
                1 -> {
                    mobilePushDto = settingDtoAdapter.fromJson(reader)
                    if (mobilePushDto == null) {
                        throw Util.unexpectedNull(
                            "mobilePush", "mobile_push", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when both keys are absent the error reports "mail".
        return NotificationSettingsResponse.SettingsDto(
            mail = mailDto ?: throw Util.missingProperty("mail", "mail", reader),
            mobilePush = mobilePushDto ?: throw Util.missingProperty(
                "mobilePush", "mobile_push", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: NotificationSettingsResponse.SettingsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mail")
        settingDtoAdapter.toJson(writer, value.mail)
        // toJson always writes both keys, mail first.
        writer.name("mobile_push")
        settingDtoAdapter.toJson(writer, value.mobilePush)
        writer.endObject()
    }
}
