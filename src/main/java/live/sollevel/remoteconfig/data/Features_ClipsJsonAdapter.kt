/*
 * Converts a Features.Clips value to and from a JSON object with three keys, each holding a
 * ValuesStruct: two with Int payloads and one with a Boolean payload. fromJson walks the object
 * once, matches each key to its position in options, and hands the value to the nested adapter for
 * that payload type. toJson writes the same three keys back in a fixed order. Both nested adapters
 * are fetched from the Moshi instance once, at construction, and every field of the same type
 * shares one of them.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_ClipsJsonAdapter(moshi: Moshi) : JsonAdapter<Features.Clips>() {
    /**
     * The position of each name is what selectName returns, so 0, 1 and 2 here must match the when
     * branches in fromJson; reordering or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("maxMomentDuration", "minMomentDuration",
            "isCategoryMomentListEnabled")

    /**
     * Int::class.javaObjectType yields java.lang.Integer, because a generic type argument must be
     * a boxed type; this single adapter serves both duration keys even though only the first is
     * named here.
     */
    private val intStructAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(), "maxMomentDuration")

    private val boolStructAdapter: JsonAdapter<ValuesStruct<Boolean>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
            emptySet(), "isCategoryMomentListEnabled")

    override fun fromJson(reader: JsonReader): Features.Clips {
        var maxMomentDuration: ValuesStruct<Int>? = null
        var minMomentDuration: ValuesStruct<Int>? = null
        var isCategoryMomentListEnabled: ValuesStruct<Boolean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value; a key
            // that never appears leaves its local at null, and that null is passed to the
            // constructor.
            when (reader.selectName(options)) {
                0 -> maxMomentDuration = intStructAdapter.fromJson(reader)
                1 -> minMomentDuration = intStructAdapter.fromJson(reader)
                2 -> isCategoryMomentListEnabled = boolStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 selectName has not consumed the name, so skipName has to run before
                    // skipValue discards the value and anything nested in it.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Clips(
            maxMomentDuration,
            minMomentDuration,
            isCategoryMomentListEnabled
        )
    }

    /**
     * Every key is written even when its field is null; the field goes to the nested adapter
     * unchanged, so how a null appears in the output depends on that adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Features.Clips?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxMomentDuration")
        intStructAdapter.toJson(writer, value_.maxMomentDuration)
        writer.name("minMomentDuration")
        intStructAdapter.toJson(writer, value_.minMomentDuration)
        writer.name("isCategoryMomentListEnabled")
        boolStructAdapter.toJson(writer, value_.isCategoryMomentListEnabled)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "Features.Clips", 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Features.Clips").append(')')
    }
}
