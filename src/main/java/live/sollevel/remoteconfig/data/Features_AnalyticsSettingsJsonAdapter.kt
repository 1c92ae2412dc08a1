/*
 * Converts the analytics section between JSON and Features.AnalyticsSettings: three string-valued
 * keys and one integer-valued key, each wrapped in ValuesStruct. Two nested adapters are taken
 * from Moshi at construction, one per value type, and each is shared by all the keys of its type.
 * fromJson fills local variables as keys arrive and builds the object at the end, leaving absent
 * keys null. toJson writes all four keys in options order.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Features_AnalyticsSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Features.AnalyticsSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msHostStart",
        "msHostEnd",
        "msHostContinuation",
        "msPeriodTime"
    )

    /**
     * One adapter serves msHostStart, msHostEnd and msHostContinuation because all three have the
     * type ValuesStruct<String>. The "msHostStart" label does not limit it to that key.
     */
    private val stringValuesAdapter: JsonAdapter<ValuesStruct<String>> =
            moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, String::class.java),
            emptySet(),
            "msHostStart"
        )

    /**
     * Used only for msPeriodTime, index 3, with boxed Integer as the type argument.
     */
    private val integerValuesAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(),
            "msPeriodTime"
        )

    override fun fromJson(reader: JsonReader): Features.AnalyticsSettings {
        var msHostStart: ValuesStruct<String>? = null
        var msHostEnd: ValuesStruct<String>? = null
        var msHostContinuation: ValuesStruct<String>? = null
        var msPeriodTime: ValuesStruct<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> msHostStart = stringValuesAdapter.fromJson(reader)
                1 -> msHostEnd = stringValuesAdapter.fromJson(reader)
                2 -> msHostContinuation = stringValuesAdapter.fromJson(reader)
                // Index 3 switches to the integer adapter; every earlier index uses the string
                // adapter.
                3 -> msPeriodTime = integerValuesAdapter.fromJson(reader)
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
        return Features.AnalyticsSettings(
                msHostStart = msHostStart,
                msHostEnd = msHostEnd,
                msHostContinuation = msHostContinuation,
                msPeriodTime = msPeriodTime
                )
    }

    override fun toJson(writer: JsonWriter, value: Features.AnalyticsSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msHostStart")
        stringValuesAdapter.toJson(writer, value.msHostStart)
        writer.name("msHostEnd")
        stringValuesAdapter.toJson(writer, value.msHostEnd)
        writer.name("msHostContinuation")
        stringValuesAdapter.toJson(writer, value.msHostContinuation)
        writer.name("msPeriodTime")
        integerValuesAdapter.toJson(writer, value.msPeriodTime)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the type name and 1 for the bracket.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Features.AnalyticsSettings").append(')')
    }
}
