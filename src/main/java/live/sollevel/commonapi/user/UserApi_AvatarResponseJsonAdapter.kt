/*
 * Converts UserApi.AvatarResponse to and from a JSON object whose single required key "url" holds
 * a string. Other keys are skipped. A null url throws during the read, and an absent one throws
 * once the object is closed.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserApi_AvatarResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserApi.AvatarResponse>() {
    /**
     * The position of "url" in this list, 0, is the value the when branch below matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("UserApi.AvatarResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserApi.AvatarResponse {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A later duplicate "url" replaces the earlier one.
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object for whatever reads
        // next.
        reader.endObject()
        return UserApi.AvatarResponse(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserApi.AvatarResponse?) {
        // Writing null throws rather than emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
