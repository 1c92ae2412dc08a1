/*
 * Reads and writes the deeplinks section. Its only key, black_list_urls, goes to a ValuesStruct of
 * String adapter from Moshi. Types.newParameterizedType keeps the String type argument in that
 * lookup. Any other key is skipped, and an absent key leaves the field null.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppConfSettings_AppDeeplinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppConfSettings.AppDeeplinks>() {
    /**
     * This list holds one name, so fromJson has just two cases: index 0 for black_list_urls and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("black_list_urls")

    private val valuesStructOfStringAdapter: JsonAdapter<ValuesStruct<String>> =
        moshi.adapter<ValuesStruct<String>>(
            Types.newParameterizedType(
                ValuesStruct::class.java,
                String::class.java,
            ),
            emptySet(),
            "blackListUrls",
        )

    override fun fromJson(reader: JsonReader): AppConfSettings.AppDeeplinks {
        var blackListUrls: ValuesStruct<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> blackListUrls = this.valuesStructOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AppConfSettings.AppDeeplinks(
            blackListUrls = blackListUrls,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AppConfSettings.AppDeeplinks?,
    ) {
        // A null section is rejected here. Callers that write a nullable value must wrap this
        // adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("black_list_urls")
        this.valuesStructOfStringAdapter.toJson(writer, value.blackListUrls)
        writer.endObject()
    }

    /**
     * 50 is the exact length of the result: 21 for the prefix, 28 for AppConfSettings.AppDeeplinks
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("AppConfSettings.AppDeeplinks")
                .append(')')
        }
}
