/*
 * Converts ChannelPoint objects to and from JSON objects with six keys, using Moshi's int, string
 * and boolean adapters for the values. fromJson collects each key into a nullable local as it
 * streams past, then builds the object only after the whole JSON object is consumed. Absent keys
 * and explicit nulls both fail, with different errors. toJson always writes all six keys in one
 * fixed order.
 */
package live.sollevel.chatapi.channelpoints

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class ChannelPointApi_ChannelPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<`ChannelPointApi$ChannelPoint`>() {
    /**
     * The position of each key here is the number selectName returns, so it must match the when
     * branches 0 to 5. The flag's key keeps the "isInfinitAmount" spelling used in the JSON.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("balance", "smallUrl", "mediumUrl",
      "largeUrl", "name", "isInfinitAmount")

    /**
     * javaPrimitiveType asks Moshi for the primitive int adapter. The last argument only labels
     * the adapter's owner in error messages.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.javaPrimitiveType, emptySet(), "balance")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "smallUrl")

    private val booleanAdapter: JsonAdapter<kotlin.Boolean> =
        moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "isInfiniteAmount")

    /**
     * Each local stays null until its key is seen. If a key appears twice, the later value
     * overwrites the earlier one. For example, {"balance":3} with the other keys missing reads
     * balance and then fails at the first missingProperty check, which is smallUrl.
     */
    override fun fromJson(reader: JsonReader): `ChannelPointApi$ChannelPoint` {
        var balance: kotlin.Int? = null
        var smallUrl: kotlin.String? = null
        var mediumUrl: kotlin.String? = null
        var largeUrl: kotlin.String? = null
        var name: kotlin.String? = null
        var isInfiniteAmount: kotlin.Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped with their whole value, including nested
                    // objects, so extra server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here as unexpectedNull, distinct from the
                    // key being absent.
                    balance = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("balance", "balance",
                        reader)
                }
                1 -> {
                    smallUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("smallUrl", "smallUrl",
                        reader)
                }
                2 -> {
                    mediumUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mediumUrl", "mediumUrl",
                        reader)
                }
                3 -> {
                    largeUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("largeUrl", "largeUrl",
                        reader)
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                }
                5 -> {
                    // Error helpers receive both the Kotlin property name and the JSON key,
                    // because the two differ for this field.
                    isInfiniteAmount = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isInfiniteAmount",
                        "isInfinitAmount", reader)
                }
            }
        }
        // Required-key checks run only after endObject, so every key has had its chance to appear.
        reader.endObject()
        return `ChannelPointApi$ChannelPoint`(
            balance = balance ?: throw JsonUtil.missingProperty("balance", "balance", reader),
            smallUrl = smallUrl ?: throw JsonUtil.missingProperty("smallUrl", "smallUrl", reader),
            mediumUrl = mediumUrl ?: throw JsonUtil.missingProperty("mediumUrl", "mediumUrl", reader),
            largeUrl = largeUrl ?: throw JsonUtil.missingProperty("largeUrl", "largeUrl", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            isInfiniteAmount = isInfiniteAmount ?: throw JsonUtil.missingProperty("isInfiniteAmount",
                "isInfinitAmount", reader)
        )
    }

    /**
     * A null value is refused outright. Writing nullable values needs the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: `ChannelPointApi$ChannelPoint`?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        intAdapter.toJson(writer, value_.balance)
        writer.name("smallUrl")
        stringAdapter.toJson(writer, value_.smallUrl)
        writer.name("mediumUrl")
        stringAdapter.toJson(writer, value_.mediumUrl)
        writer.name("largeUrl")
        stringAdapter.toJson(writer, value_.largeUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // Writing the same misspelled key that fromJson looks up keeps a write-then-read round
        // trip intact.
        writer.name("isInfinitAmount")
        booleanAdapter.toJson(writer, value_.isInfiniteAmount)
        writer.endObject()
    }

    /**
     * 50 is only the initial capacity of the builder, not a limit on the text.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ChannelPointApi.ChannelPoint")
        append(')')
    }
}
