/*
 * Converts Features.Player to and from a JSON object with three Boolean-payload ValuesStruct keys
 * and one whose payload is a Set of Int. Two of the JSON keys differ from the property names:
 * "enableCmafUrl" feeds isCmafUrlEnable, and "enableFastAccessRecordUrl" feeds
 * isFastAccessRecordUrlEnable. Reading and writing both use those JSON keys, so the mapping holds
 * in both directions. The two nested adapters come from Moshi at construction and are reused on
 * every call.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_PlayerJsonAdapter(moshi: Moshi) : JsonAdapter<Features.Player>() {
    /**
     * The JSON key names differ from the property names; the index of each key here decides which
     * property the when branch fills.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("enableCmafUrl", "enableFastAccessRecordUrl",
            "allowExceedsCapabilities", "liveSeekFakePosition")

    /**
     * The name argument uses the property name, not the JSON key "enableCmafUrl"; this adapter
     * serves all three Boolean keys.
     */
    private val boolStructAdapter: JsonAdapter<ValuesStruct<Boolean>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
            emptySet(), "isCmafUrlEnable")

    /**
     * A nested parameterized type describes ValuesStruct<Set<Integer>>; the element type is boxed
     * for the same reason as in the other adapters.
     */
    private val intSetStructAdapter: JsonAdapter<ValuesStruct<Set<Int>>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java,
            Types.newParameterizedType(Set::class.java, Int::class.javaObjectType)), emptySet(),
            "liveSeekFakePosition")

    override fun fromJson(reader: JsonReader): Features.Player {
        var isCmafUrlEnable: ValuesStruct<Boolean>? = null
        var isFastAccessRecordUrlEnable: ValuesStruct<Boolean>? = null
        var allowExceedsCapabilities: ValuesStruct<Boolean>? = null
        var liveSeekFakePosition: ValuesStruct<Set<Int>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, "enableFastAccessRecordUrl" selects index 1 and stores into
            // isFastAccessRecordUrlEnable, while "liveSeekFakePosition" at index 3 goes through
            // the set adapter.
            when (reader.selectName(options)) {
                0 -> isCmafUrlEnable = boolStructAdapter.fromJson(reader)
                1 -> isFastAccessRecordUrlEnable = boolStructAdapter.fromJson(reader)
                2 -> allowExceedsCapabilities = boolStructAdapter.fromJson(reader)
                3 -> liveSeekFakePosition = intSetStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Player(
            isCmafUrlEnable,
            isFastAccessRecordUrlEnable,
            allowExceedsCapabilities,
            liveSeekFakePosition
        )
    }

    override fun toJson(writer: JsonWriter, value_: Features.Player?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing uses the JSON keys from options, not the property names, so a value read by
        // fromJson is written back under the same keys.
        writer.name("enableCmafUrl")
        boolStructAdapter.toJson(writer, value_.isCmafUrlEnable)
        writer.name("enableFastAccessRecordUrl")
        boolStructAdapter.toJson(writer, value_.isFastAccessRecordUrlEnable)
        writer.name("allowExceedsCapabilities")
        boolStructAdapter.toJson(writer, value_.allowExceedsCapabilities)
        writer.name("liveSeekFakePosition")
        intSetStructAdapter.toJson(writer, value_.liveSeekFakePosition)
        writer.endObject()
    }

    /**
     * Capacity 37 is 21 prefix characters, 15 for "Features.Player" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Features.Player").append(')')
    }
}
