/*
 * Converts the auth section between JSON and Features.AuthSettings, whose two keys both hold a
 * ValuesStruct of Int. A single adapter taken from Moshi at construction reads and writes both
 * keys. Absent keys stay null in the result, unknown keys are skipped, and toJson writes both keys
 * in options order.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Features_AuthSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Features.AuthSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authCancelDebounce",
        "maxCountOfRefreshToken"
    )

    /**
     * Shared by authCancelDebounce and maxCountOfRefreshToken because both have the type
     * ValuesStruct<Int>; the label passed here names only the first.
     */
    private val integerValuesAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(),
            "authCancelDebounce"
        )

    override fun fromJson(reader: JsonReader): Features.AuthSettings {
        var authCancelDebounce: ValuesStruct<Int>? = null
        var maxCountOfRefreshToken: ValuesStruct<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authCancelDebounce = integerValuesAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so only the last
                // maxCountOfRefreshToken in the object is kept.
                1 -> maxCountOfRefreshToken = integerValuesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.AuthSettings(
                authCancelDebounce = authCancelDebounce,
                maxCountOfRefreshToken = maxCountOfRefreshToken
                )
    }

    override fun toJson(writer: JsonWriter, value: Features.AuthSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authCancelDebounce")
        integerValuesAdapter.toJson(writer, value.authCancelDebounce)
        writer.name("maxCountOfRefreshToken")
        integerValuesAdapter.toJson(writer, value.maxCountOfRefreshToken)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the type name and 1 for the bracket.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Features.AuthSettings").append(')')
    }
}
