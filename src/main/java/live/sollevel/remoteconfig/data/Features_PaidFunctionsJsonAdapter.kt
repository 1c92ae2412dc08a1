/*
 * Converts Features.PaidFunctions to and from a JSON object whose only recognised key,
 * "isAvailable", holds a ValuesStruct of Boolean. fromJson reads the object once and discards
 * unknown keys. toJson writes that single key and passes the field unchanged to the nested
 * adapter.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_PaidFunctionsJsonAdapter(moshi: Moshi) : JsonAdapter<Features.PaidFunctions>()
        {
    private val options: JsonReader.Options =
            JsonReader.Options.of("isAvailable")

    /**
     * Fetched from Moshi once per adapter instance and reused on every call.
     */
    private val boolStructAdapter: JsonAdapter<ValuesStruct<Boolean>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
            emptySet(), "isAvailable")

    override fun fromJson(reader: JsonReader): Features.PaidFunctions {
        var isAvailable: ValuesStruct<Boolean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "isAvailable"; every other key gives -1 and is consumed without being
            // stored.
            when (reader.selectName(options)) {
                0 -> isAvailable = boolStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The constructor receives null when "isAvailable" was absent from the input object.
        reader.endObject()
        return Features.PaidFunctions(
            isAvailable
        )
    }

    /**
     * The null check comes first so that no beginObject is left unbalanced in the writer when the
     * value is missing.
     */
    override fun toJson(writer: JsonWriter, value_: Features.PaidFunctions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAvailable")
        boolStructAdapter.toJson(writer, value_.isAvailable)
        writer.endObject()
    }

    /**
     * Capacity 44 is 21 prefix characters, 22 for "Features.PaidFunctions" and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("Features.PaidFunctions").append(')')
    }
}
