/*
 * Turns the top-level settings object into an AppConfSettings and back. Each of its three sections
 * goes to the nested-type adapter that Moshi supplied when this adapter was built. Reading walks
 * the object key by key and matches names against a fixed options list. Unknown keys are skipped
 * and absent ones stay null. Writing always emits all three names, in the order deeplinks,
 * network, urls.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppConfSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppConfSettings>() {
    /**
     * The order here fixes the indexes selectName returns: deeplinks 0, network 1, urls 2. The
     * when branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deeplinks", "network", "urls")

    private val appDeeplinksAdapter: JsonAdapter<AppConfSettings.AppDeeplinks> =
        moshi.adapter<AppConfSettings.AppDeeplinks>(AppConfSettings.AppDeeplinks::class.java, emptySet(), "appDeeplinks")

    private val networkAdapter: JsonAdapter<AppConfSettings.Network> =
        moshi.adapter<AppConfSettings.Network>(AppConfSettings.Network::class.java, emptySet(), "network")

    private val appUrlsAdapter: JsonAdapter<AppConfSettings.AppUrls> =
        moshi.adapter<AppConfSettings.AppUrls>(AppConfSettings.AppUrls::class.java, emptySet(), "appUrls")

    override fun fromJson(reader: JsonReader): AppConfSettings {
        var deeplinks: AppConfSettings.AppDeeplinks? = null
        var network: AppConfSettings.Network? = null
        var urls: AppConfSettings.AppUrls? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For a name not in options, selectName returns -1 without consuming the name, so
            // skipName and then skipValue drop both. If a key repeats, the later value overwrites
            // the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> deeplinks = this.appDeeplinksAdapter.fromJson(reader)
                1 -> network = this.networkAdapter.fromJson(reader)
                2 -> urls = this.appUrlsAdapter.fromJson(reader)
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for whoever called fromJson.
        reader.endObject()
        return AppConfSettings(
            appDeeplinks = deeplinks,
            network = network,
            appUrls = urls,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AppConfSettings?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deeplinks")
        this.appDeeplinksAdapter.toJson(writer, value.appDeeplinks)
        writer.name("network")
        this.networkAdapter.toJson(writer, value.network)
        writer.name("urls")
        this.appUrlsAdapter.toJson(writer, value.appUrls)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact length of the result: 21 for the prefix, 15 for
     * AppConfSettings and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("AppConfSettings").append(')')
        }
}
