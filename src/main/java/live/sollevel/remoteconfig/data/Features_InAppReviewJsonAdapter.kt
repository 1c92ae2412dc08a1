/*
 * Converts Features.InAppReview to and from a JSON object of three keys, each a ValuesStruct with
 * an Int payload. One nested adapter handles all three keys in both directions. Reading fills a
 * nullable local per key and builds the object once the closing brace is consumed; writing emits
 * the keys in a fixed order.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_InAppReviewJsonAdapter(moshi: Moshi) : JsonAdapter<Features.InAppReview>()
        {
    /**
     * selectName returns 0 for "liveTimeApp", 1 for "openAppCount" and 2 for
     * "repeatRequestReviewTime", which is how the when branches below pick the local to fill.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("liveTimeApp", "openAppCount", "repeatRequestReviewTime")

    /**
     * The boxed Integer type is required for the generic argument; this adapter reads and writes
     * all three fields.
     */
    private val intStructAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(), "liveTimeApp")

    override fun fromJson(reader: JsonReader): Features.InAppReview {
        var liveTimeApp: ValuesStruct<Int>? = null
        var openAppCount: ValuesStruct<Int>? = null
        var repeatRequestReviewTime: ValuesStruct<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its last value wins; if it is absent, its local stays null.
            when (reader.selectName(options)) {
                0 -> liveTimeApp = intStructAdapter.fromJson(reader)
                1 -> openAppCount = intStructAdapter.fromJson(reader)
                2 -> repeatRequestReviewTime = intStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject requires the loop to have consumed every name and value, which the -1 branch
        // ensures for keys not in options.
        reader.endObject()
        return Features.InAppReview(
            liveTimeApp,
            openAppCount,
            repeatRequestReviewTime
        )
    }

    /**
     * A null value is rejected up front, so callers that need to write null have to use a
     * null-tolerant wrapper around this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Features.InAppReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveTimeApp")
        intStructAdapter.toJson(writer, value_.liveTimeApp)
        writer.name("openAppCount")
        intStructAdapter.toJson(writer, value_.openAppCount)
        writer.name("repeatRequestReviewTime")
        intStructAdapter.toJson(writer, value_.repeatRequestReviewTime)
        writer.endObject()
    }

    /**
     * Capacity 42 is 21 prefix characters, 20 for "Features.InAppReview" and 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("Features.InAppReview").append(')')
    }
}
