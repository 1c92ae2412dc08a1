/*
 * Converts between a JSON object and `WebSocket`. `fromJson` matches keys through a prebuilt
 * options table, so the keys may come in any order, and it skips unknown keys with their values.
 * "info" must be present and not null, otherwise Moshi's `Util` throws. `toJson` always writes the
 * three names in a fixed order, delegating each value to an adapter fetched once from the `Moshi`
 * instance in the constructor.
 */
package live.vkplay.models.domain.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.centrifuge.PrivateToken

/**
 * JSON-адаптер Moshi для [WebSocket].
 */
class WebSocketJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocket>() {
    /**
     * `selectName` returns the index in this list: 0 for "info", 1 for "infoPrivate", 2 for
     * "infoLimited", or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("info", "infoPrivate", "infoLimited")
    private val infoAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "info")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "infoPrivate")
    /**
     * The token adapter comes from Moshi, so `PrivateToken` parsing follows whatever adapter is
     * registered for that class.
     */
    private val infoLimitedAdapter: JsonAdapter<PrivateToken> = moshi.adapter(PrivateToken::class.java, emptySet(), "infoLimited")

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("WebSocket").append(')')
        }
    }

    /**
     * Example: {"extra":5,"info":"a"} skips "extra" and builds `WebSocket("a", null, null)`. If a
     * key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): WebSocket {
        reader.beginObject()
        var info: String? = null
        var infoPrivate: String? = null
        var infoLimited: PrivateToken? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "info" fails immediately with `unexpectedNull`,
                    // unlike the other two keys, which accept null.
                    info = infoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("info", "info", reader)
                }
                1 -> infoPrivate = nullableStringAdapter.fromJson(reader)
                2 -> infoLimited = infoLimitedAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed: `skipName` consumes the unmatched key and `skipValue`
                    // consumes its value, including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // An object without an "info" key, such as {}, ends here with `missingProperty`.
        if (info == null) {
            throw Util.missingProperty("info", "info", reader)
        } else {
            return WebSocket(info, infoPrivate, infoLimited)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WebSocket?) {
        if (value_ == null) {
            // A null value is rejected. Callers that need to write null must wrap this adapter
            // with `nullSafe()`.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("info")
            infoAdapter.toJson(writer, value_.info)
            writer.name("infoPrivate")
            // `infoPrivate` and `infoLimited` are handed to their adapters even when null, so each
            // name is always written.
            nullableStringAdapter.toJson(writer, value_.infoPrivate)
            writer.name("infoLimited")
            infoLimitedAdapter.toJson(writer, value_.infoLimited)
            writer.endObject()
        }
    }
}
