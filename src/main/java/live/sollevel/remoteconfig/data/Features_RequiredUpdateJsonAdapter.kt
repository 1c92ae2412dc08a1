/*
 * Reads and writes Features.RequiredUpdate as a JSON object of five keys: four hold a ValuesStruct
 * of String and one, "repeatRecommendedUpdateTime", holds a ValuesStruct of Int. Two nested
 * adapters, one per payload type, come from Moshi at construction; the String one serves all four
 * string keys. fromJson routes each key by its index in options to the matching adapter and local,
 * then calls the constructor with the five locals in order. toJson writes the keys in the same
 * order.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Features_RequiredUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<Features.RequiredUpdate>()
        {
    /**
     * The indexes are 0 "directDownloadPageUrl", 1 "minRecommendedAppVersion", 2
     * "minSupportedAppVersion", 3 "repeatRecommendedUpdateTime" and 4 "restrictedVersions"; only
     * index 3 uses the Int adapter.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("directDownloadPageUrl", "minRecommendedAppVersion",
            "minSupportedAppVersion", "repeatRecommendedUpdateTime", "restrictedVersions")

    /**
     * Used for keys 0, 1, 2 and 4, not only the one named here.
     */
    private val stringStructAdapter: JsonAdapter<ValuesStruct<String>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, String::class.java),
            emptySet(), "directDownloadPageUrl")

    /**
     * Used only for "repeatRecommendedUpdateTime"; the boxed Integer type is needed as the generic
     * argument.
     */
    private val intStructAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(), "repeatRecommendedUpdateTime")

    override fun fromJson(reader: JsonReader): Features.RequiredUpdate {
        var directDownloadPageUrl: ValuesStruct<String>? = null
        var minRecommendedAppVersion: ValuesStruct<String>? = null
        var minSupportedAppVersion: ValuesStruct<String>? = null
        var repeatRecommendedUpdateTime: ValuesStruct<Int>? = null
        var restrictedVersions: ValuesStruct<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Swapping the adapter on a branch would make that key's payload decode as the wrong
            // type, so each branch's adapter has to agree with the declared type of its local.
            when (reader.selectName(options)) {
                0 -> directDownloadPageUrl = stringStructAdapter.fromJson(reader)
                1 -> minRecommendedAppVersion = stringStructAdapter.fromJson(reader)
                2 -> minSupportedAppVersion = stringStructAdapter.fromJson(reader)
                3 -> repeatRecommendedUpdateTime = intStructAdapter.fromJson(reader)
                4 -> restrictedVersions = stringStructAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys reach the constructor as null; the arguments are positional and follow the
        // constructor's parameter order.
        return Features.RequiredUpdate(
            directDownloadPageUrl,
            minRecommendedAppVersion,
            minSupportedAppVersion,
            repeatRecommendedUpdateTime,
            restrictedVersions
        )
    }

    override fun toJson(writer: JsonWriter, value_: Features.RequiredUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The string and int adapters alternate as the key order requires, keeping each key paired
        // with the adapter that reads it back.
        writer.beginObject()
        writer.name("directDownloadPageUrl")
        stringStructAdapter.toJson(writer, value_.directDownloadPageUrl)
        writer.name("minRecommendedAppVersion")
        stringStructAdapter.toJson(writer, value_.minRecommendedAppVersion)
        writer.name("minSupportedAppVersion")
        stringStructAdapter.toJson(writer, value_.minSupportedAppVersion)
        writer.name("repeatRecommendedUpdateTime")
        intStructAdapter.toJson(writer, value_.repeatRecommendedUpdateTime)
        writer.name("restrictedVersions")
        stringStructAdapter.toJson(writer, value_.restrictedVersions)
        writer.endObject()
    }

    /**
     * Capacity 45 is 21 prefix characters, 23 for "Features.RequiredUpdate" and 1 for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Features.RequiredUpdate").append(')')
    }
}
