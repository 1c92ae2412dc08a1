/*
 * Reads and writes NotificationSettingsResponse as a JSON object holding one key, "settings". Its
 * value is decoded by Moshi's adapter for SettingsDto and stored in the data_ property. Unknown
 * keys are skipped. A null or missing "settings" ends parsing with an exception that names both
 * data_ and settings.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("settings")
    /**
     * The nested adapter is obtained once, when this adapter is built, and is reused for every
     * read and write.
     */
    private val settingsDtoAdapter: JsonAdapter<NotificationSettingsResponse.SettingsDto> =
        moshi.adapter(NotificationSettingsResponse.SettingsDto::class.java, emptySet(), "data")

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("NotificationSettingsResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NotificationSettingsResponse {
        var dataDto: NotificationSettingsResponse.SettingsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    dataDto = settingsDtoAdapter.fromJson(reader)
                    if (dataDto == null) {
                        // Error messages pair the Kotlin property name data_ with the JSON key
                        // settings, since the two differ.
                        throw Util.unexpectedNull("data_", "settings", reader)
                    }
                }
            }
        }
        reader.endObject()
        return NotificationSettingsResponse(
            data_ = dataDto ?: throw Util.missingProperty("data_", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NotificationSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes under "settings", not "data_", so fromJson can read the output back.
        writer.name("settings")
        settingsDtoAdapter.toJson(writer, value.data_)
        writer.endObject()
    }
}
