/*
 * Converts UserLinkDto to and from a JSON object with the single key "links". fromJson reads the
 * keys in a loop, passes a "links" value to linksAdapter and skips every other key along with its
 * value, and toJson writes the key back through the same adapter.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserLinkDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "links",
    )

    /**
     * Built from List<Link> through Types so the adapter knows the element type, and the same
     * Moshi instance supplies the adapter used for each Link.
     */
    private val linksAdapter: JsonAdapter<List<Link>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Link::class.java),
            emptySet(),
            "links"
        )

    override fun fromJson(reader: JsonReader): UserLinkDto {
        // Left null when "links" is missing, so an object without that key yields
        // UserLinkDto(links = null).
        var links: List<Link>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> links = linksAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserLinkDto(links = links)
    }

    override fun toJson(writer: JsonWriter, value_: UserLinkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("UserLinkDto")
        append(')')
    }
}
