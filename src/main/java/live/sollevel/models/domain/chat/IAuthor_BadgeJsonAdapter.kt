/*
 * Reads and writes IAuthor.Badge, whose only field, mediumUrl, may be absent or null. Because
 * nothing is required, fromJson never fails on missing data: an empty object {} yields
 * Badge(null). Unknown keys are skipped, and toJson always writes the mediumUrl key.
 */
package live.sollevel.models.domain.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IAuthor_BadgeJsonAdapter(moshi: Moshi) : JsonAdapter<IAuthor.Badge>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mediumUrl")

    /**
     * Typed as String?, so a JSON null is accepted and stored as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mediumUrl")

    @Suppress("ReturnCount")
    override fun fromJson(reader: JsonReader): IAuthor.Badge {
        var mediumUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here, so an explicit null and a missing key give the
                    // same result.
                    mediumUrl = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return IAuthor.Badge(
            mediumUrl = mediumUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: IAuthor.Badge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediumUrl")
        stringAdapter.toJson(writer, value_.mediumUrl)
        writer.endObject()
    }

    /**
     * The capacity is 35 = 21 for the prefix + 13 for the class name + 1 for the parenthesis, so
     * the builder is sized exactly.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("IAuthor.Badge")
        append(')')
    }
}
