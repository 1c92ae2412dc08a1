/*
 * Converts DenyReason to and from a JSON object with the keys "reason" and "lastActivationTime".
 * reason is required and may not be null. lastActivationTime is optional: an absent key and an
 * explicit null both give null. Unknown keys are skipped. As in the other adapters, values are
 * gathered during the loop and checked only after endObject.
 */
package live.sollevel.chatapi.channelpoints

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class RewardApi_DenyReasonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<`RewardApi$DenyReason`>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reason", "lastActivationTime")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "reason")

    /**
     * javaObjectType requests the boxed Integer adapter, which is what allows null for this field.
     */
    private val nullableIntegerAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType,
      emptySet(), "lastActivationTime")

    override fun fromJson(reader: JsonReader): `RewardApi$DenyReason` {
        var reason: String? = null
        var lastActivationTime: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reason = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reason", "reason", reader)
                }
                // No null or presence check is made here. The last occurrence of the key wins.
                1 -> lastActivationTime = nullableIntegerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only reason is validated. {"lastActivationTime":7} alone fails with missingProperty for
        // reason.
        return `RewardApi$DenyReason`(
            reason = reason ?: throw JsonUtil.missingProperty("reason", "reason", reader),
            lastActivationTime = lastActivationTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: `RewardApi$DenyReason`?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("lastActivationTime")
        // The key is written even when the value is null, rather than omitted.
        nullableIntegerAdapter.toJson(writer, value_.lastActivationTime)
        writer.endObject()
    }

    /**
     * 42 is an initial buffer size hint, not a bound on the text.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RewardApi.DenyReason")
        append(')')
    }
}
