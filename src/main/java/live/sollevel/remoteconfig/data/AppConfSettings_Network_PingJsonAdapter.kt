/*
 * Converts the ping settings object between JSON and AppConfSettings.Network.Ping, mapping three
 * keys to ValuesStruct wrappers of Boolean, Int and Long. One nested adapter per key is taken from
 * Moshi once, at construction. fromJson stores each parsed value in a local variable, skips
 * unknown keys and builds the Ping only after the closing brace. toJson writes the keys back in
 * the same fixed order as the options list.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppConfSettings_Network_PingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppConfSettings.Network.Ping>() {
    /**
     * selectName returns the position in this list, so isPingServerEnabled is 0,
     * restartConfirmTimes is 1 and retryAfter is 2. Adding or reordering names means updating the
     * when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isPingServerEnabled",
        "restartConfirmTimes",
        "retryAfter"
    )

    private val isPingServerEnabledAdapter: JsonAdapter<ValuesStruct<Boolean>> =
        moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Boolean::class.javaObjectType),
            emptySet(),
            "isPingServerEnabled"
        )

    private val restartConfirmTimesAdapter: JsonAdapter<ValuesStruct<Int>> =
        moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(),
            "restartConfirmTimes"
        )

    /**
     * retryAfter is read as a Long rather than an Int, so it can hold values beyond the Int range.
     */
    private val retryAfterAdapter: JsonAdapter<ValuesStruct<Long>> =
        moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Long::class.javaObjectType),
            emptySet(),
            "retryAfter"
        )

    override fun fromJson(reader: JsonReader): AppConfSettings.Network.Ping {
        var isPingServerEnabled: ValuesStruct<Boolean>? = null
        var restartConfirmTimes: ValuesStruct<Int>? = null
        var retryAfter: ValuesStruct<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isPingServerEnabled = isPingServerEnabledAdapter.fromJson(reader)
                1 -> restartConfirmTimes = restartConfirmTimesAdapter.fromJson(reader)
                // If a key repeats in the object, the later value overwrites the earlier one.
                2 -> retryAfter = retryAfterAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value, which leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppConfSettings.Network.Ping(
                isPingServerEnabled = isPingServerEnabled,
                restartConfirmTimes = restartConfirmTimes,
                retryAfter = retryAfter
                )
    }

    override fun toJson(writer: JsonWriter, value: AppConfSettings.Network.Ping?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPingServerEnabled")
        isPingServerEnabledAdapter.toJson(writer, value.isPingServerEnabled)
        writer.name("restartConfirmTimes")
        restartConfirmTimesAdapter.toJson(writer, value.restartConfirmTimes)
        writer.name("retryAfter")
        retryAfterAdapter.toJson(writer, value.retryAfter)
        writer.endObject()
    }

    /**
     * 50 is the exact length of the text: 21 for the prefix, 28 for the type name and 1 for the
     * closing bracket.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AppConfSettings.Network.Ping").append(')')
    }
}
