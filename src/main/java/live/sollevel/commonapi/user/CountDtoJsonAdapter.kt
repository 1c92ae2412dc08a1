/*
 * Converts between CountDto and a JSON object whose only recognised key is "subscriptions",
 * holding an Int. fromJson walks the object once, matching each key against options and skipping
 * anything else, and builds CountDto only after endObject; toJson writes the same single key back.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountDto>() {
    /**
     * selectName returns a name's index in this list, so 0 means "subscriptions" and any other key
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")
    private val subscriptionsAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "subscriptions"
    )

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("CountDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CountDto {
        var subscriptions: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "subscriptions" key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    subscriptions = subscriptionsAdapter.fromJson(reader)
                    // A JSON null for this key is rejected at once rather than being treated as an
                    // absent key.
                    if (subscriptions == null) {
                        throw Util.unexpectedNull(
                            "subscriptions", "subscriptions", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        return CountDto(
            subscriptions = subscriptions ?: throw Util.missingProperty(
                "subscriptions", "subscriptions", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CountDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptions")
        subscriptionsAdapter.toJson(writer, value.subscriptions)
        writer.endObject()
    }
}
