/*
 * Converts the Network section of the app settings between JSON and AppConfSettings.Network. It
 * handles the numberOfRetries key itself and passes the nested ping object to a Ping adapter taken
 * from the same Moshi instance. Both nested adapters are looked up once, at construction, and
 * reused for every read and write. Reading stores each key's value in a local variable and builds
 * the object only at the end, so any absent key leaves its property null.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppConfSettings_NetworkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppConfSettings.Network>() {
    /**
     * selectName returns the position of a key in this list, so numberOfRetries is 0 and ping is
     * 1, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "numberOfRetries",
        "ping"
    )

    /**
     * javaObjectType gives the boxed Integer, because a generic type argument cannot be a
     * primitive.
     */
    private val numberOfRetriesAdapter: JsonAdapter<ValuesStruct<Int>> =
        moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(),
            "numberOfRetries"
        )

    private val pingAdapter: JsonAdapter<AppConfSettings.Network.Ping> =
        moshi.adapter(AppConfSettings.Network.Ping::class.java, emptySet(),
            "ping"
        )

    override fun fromJson(reader: JsonReader): AppConfSettings.Network {
        var numberOfRetries: ValuesStruct<Int>? = null
        var ping: AppConfSettings.Network.Ping? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> numberOfRetries = numberOfRetriesAdapter.fromJson(reader)
                1 -> ping = pingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value, which leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppConfSettings.Network(
                numberOfRetries = numberOfRetries,
                ping = ping
                )
    }

    override fun toJson(writer: JsonWriter, value: AppConfSettings.Network?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("numberOfRetries")
        numberOfRetriesAdapter.toJson(writer, value.numberOfRetries)
        writer.name("ping")
        pingAdapter.toJson(writer, value.ping)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the text: 21 for the prefix, 23 for the type name and 1 for the
     * closing bracket.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AppConfSettings.Network").append(')')
    }
}
