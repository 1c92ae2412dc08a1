/*
 * Reads and writes OAuthLinkDto JSON objects through Moshi, requiring type and id and allowing
 * link to be absent or null. Unknown keys are skipped. A required key that is missing fails after
 * the object ends, while one present as null fails as soon as it is read.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthLinkDto>() {

    private val options = JsonReader.Options.of("type", "id", "link")

    /**
     * Serves both type and id, since each is a non-null String.
     */
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Uses the same String class as typeAdapter but is typed as nullable, so link can hold null.
     */
    private val linkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "link")

    /**
     * Capacity 34 is 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OAuthLinkDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OAuthLinkDto {
        var type: String? = null
        var id: String? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> id = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> link = linkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OAuthLinkDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            link = link
        )
    }

    /**
     * Throws on a null DTO. link is written even when null, subject to the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: OAuthLinkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("id")
        typeAdapter.toJson(writer, value_.id)
        writer.name("link")
        linkAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
