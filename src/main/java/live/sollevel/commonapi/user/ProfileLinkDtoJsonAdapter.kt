/*
 * Reads and writes ProfileLinkDto as a JSON object with two required string keys, "type" and
 * "link". fromJson scans all keys, skipping unknown ones, and checks that both were seen only
 * after endObject, so either order is accepted. toJson always writes type, then link.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileLinkDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileLinkDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "link")
    /**
     * One String adapter serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("ProfileLinkDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ProfileLinkDto {
        var type: String? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // parsing resumes at the next key.
                    reader.skipValue()
                }

                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // JSON null is an error here, not a missing value; for example
                    // {"type":null,"link":"x"} fails at "type" before "link" is read.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"type":"t"} the loop ends without link, and this throws missingProperty naming
        // "link".
        return ProfileLinkDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileLinkDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
