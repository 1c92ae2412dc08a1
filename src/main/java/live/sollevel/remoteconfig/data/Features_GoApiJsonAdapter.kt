/*
 * Reads and writes Features.GoApi as a JSON object of six keys, each a ValuesStruct of Boolean. A
 * single nested adapter, obtained from Moshi at construction, decodes and encodes all six values.
 * fromJson collects each value into a local by the index selectName reports, then calls the
 * constructor with the six locals in declaration order. toJson writes the six keys in that same
 * order. Keys missing from the input reach the constructor as null.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_GoApiJsonAdapter(moshi: Moshi) : JsonAdapter<Features.GoApi>() {
    /**
     * The index of each name here, 0 to 5, is the number used in the when branches below, so the
     * two lists have to change together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("isReactionsEnabled", "isSearchCategoriesEnabled",
            "isSearchChannelsEnabled", "isCurrentActorEnabled", "isNoveltyEnabled",
            "isWSConnectionEnabled")

    /**
     * Although the name argument mentions only "isReactionsEnabled", this adapter is used for
     * every one of the six flags.
     */
    private val boolStructAdapter: JsonAdapter<ValuesStruct<Boolean>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Boolean::class.javaObjectType),
            emptySet(), "isReactionsEnabled")

    override fun fromJson(reader: JsonReader): Features.GoApi {
        var isReactionsEnabled: ValuesStruct<Boolean>? = null
        var isSearchCategoriesEnabled: ValuesStruct<Boolean>? = null
        var isSearchChannelsEnabled: ValuesStruct<Boolean>? = null
        var isCurrentActorEnabled: ValuesStruct<Boolean>? = null
        var isNoveltyEnabled: ValuesStruct<Boolean>? = null
        var isWSConnectionEnabled: ValuesStruct<Boolean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against the prepared options and returns its index;
            // for example "isNoveltyEnabled" returns 4 and fills isNoveltyEnabled, while any
            // unlisted key returns -1.
            when (reader.selectName(options)) {
                0 -> isReactionsEnabled = boolStructAdapter.fromJson(reader)
                1 -> isSearchCategoriesEnabled = boolStructAdapter.fromJson(reader)
                2 -> isSearchChannelsEnabled = boolStructAdapter.fromJson(reader)
                3 -> isCurrentActorEnabled = boolStructAdapter.fromJson(reader)
                4 -> isNoveltyEnabled = boolStructAdapter.fromJson(reader)
                5 -> isWSConnectionEnabled = boolStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order has to follow the constructor's parameter
        // order rather than the key order in the input.
        return Features.GoApi(
            isReactionsEnabled,
            isSearchCategoriesEnabled,
            isSearchChannelsEnabled,
            isCurrentActorEnabled,
            isNoveltyEnabled,
            isWSConnectionEnabled
        )
    }

    override fun toJson(writer: JsonWriter, value_: Features.GoApi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // These key strings repeat those in options by hand; changing one without the other breaks
        // the round trip.
        writer.beginObject()
        writer.name("isReactionsEnabled")
        boolStructAdapter.toJson(writer, value_.isReactionsEnabled)
        writer.name("isSearchCategoriesEnabled")
        boolStructAdapter.toJson(writer, value_.isSearchCategoriesEnabled)
        writer.name("isSearchChannelsEnabled")
        boolStructAdapter.toJson(writer, value_.isSearchChannelsEnabled)
        writer.name("isCurrentActorEnabled")
        boolStructAdapter.toJson(writer, value_.isCurrentActorEnabled)
        writer.name("isNoveltyEnabled")
        boolStructAdapter.toJson(writer, value_.isNoveltyEnabled)
        writer.name("isWSConnectionEnabled")
        boolStructAdapter.toJson(writer, value_.isWSConnectionEnabled)
        writer.endObject()
    }

    /**
     * The capacity of 36 equals 21 characters of prefix plus 14 for "Features.GoApi" plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Features.GoApi").append(')')
    }
}
