/*
 * Maps the urls section, twelve keys that each hold a ValuesStruct of String, to
 * AppConfSettings.AppUrls and back. Because all twelve fields share a type, one adapter from Moshi
 * serves every one of them. fromJson keeps a nullable local for each key and fills it when the
 * matching name appears. It builds the object only after the closing brace is read. toJson writes
 * all twelve names in the options order and passes each value, null or not, to the shared adapter.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppConfSettings_AppUrlsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppConfSettings.AppUrls>() {
    /**
     * Each name's position is its selectName index, from 0 for user_offer_url to 11 for
     * report_mini_app_url. Inserting or reordering a name shifts every later branch in fromJson,
     * so this list and those branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user_offer_url",
            "share_stream_url",
            "privacy_url",
            "tech_support_url",
            "ws_connection_url",
            "ws_header_origin_url",
            "oauth_base_url",
            "base_url",
            "clickhouse_url",
            "widget_link_host",
            "auth_redirect_url",
            "report_mini_app_url",
        )

    /**
     * Built once and reused for all twelve fields, because they share the type ValuesStruct of
     * String.
     */
    private val valuesStructOfStringAdapter: JsonAdapter<ValuesStruct<String>> =
        moshi.adapter<ValuesStruct<String>>(
            Types.newParameterizedType(
                ValuesStruct::class.java,
                String::class.java,
            ),
            emptySet(),
            "userOfferUrl",
        )

    /**
     * The locals start as null, so a key missing from the JSON reaches the constructor as null.
     * For example, an object with only base_url yields an AppUrls with baseUrl set and eleven
     * nulls.
     */
    override fun fromJson(reader: JsonReader): AppConfSettings.AppUrls {
        var userOfferUrl: ValuesStruct<String>? = null
        var shareStreamUrl: ValuesStruct<String>? = null
        var privacyUrl: ValuesStruct<String>? = null
        var techSupportUrl: ValuesStruct<String>? = null
        var wsConnectionUrl: ValuesStruct<String>? = null
        var wsHeaderOriginUrl: ValuesStruct<String>? = null
        var oauthBaseUrl: ValuesStruct<String>? = null
        var baseUrl: ValuesStruct<String>? = null
        var clickhouseUrl: ValuesStruct<String>? = null
        var widgetLinkHost: ValuesStruct<String>? = null
        var authRedirectUrl: ValuesStruct<String>? = null
        var reportMiniAppUrl: ValuesStruct<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the name privacy_url selects 2 and fills privacyUrl. A name such as
            // extra_url selects -1 and is dropped together with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userOfferUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                1 -> shareStreamUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                2 -> privacyUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                3 -> techSupportUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                4 -> wsConnectionUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                5 -> wsHeaderOriginUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                6 -> oauthBaseUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                7 -> baseUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                8 -> clickhouseUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                9 -> widgetLinkHost = this.valuesStructOfStringAdapter.fromJson(reader)
                10 -> authRedirectUrl = this.valuesStructOfStringAdapter.fromJson(reader)
                // Each branch simply reassigns its local, so if a key appears twice the later
                // value replaces the earlier one.
                11 -> reportMiniAppUrl = this.valuesStructOfStringAdapter.fromJson(reader)
            }
        }
        // Closing the object before returning leaves the reader positioned after this section for
        // the caller.
        reader.endObject()
        // Named arguments bind each local to the property of the same name, whatever the order of
        // the constructor's parameters.
        return AppConfSettings.AppUrls(
            userOfferUrl = userOfferUrl,
            shareStreamUrl = shareStreamUrl,
            privacyUrl = privacyUrl,
            techSupportUrl = techSupportUrl,
            wsConnectionUrl = wsConnectionUrl,
            wsHeaderOriginUrl = wsHeaderOriginUrl,
            oauthBaseUrl = oauthBaseUrl,
            baseUrl = baseUrl,
            clickhouseUrl = clickhouseUrl,
            widgetLinkHost = widgetLinkHost,
            authRedirectUrl = authRedirectUrl,
            reportMiniAppUrl = reportMiniAppUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AppConfSettings.AppUrls?,
    ) {
        // Only the whole section may not be null. Individual URL values may be null, and they are
        // passed to the shared adapter as they are.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output follows the options order, not the input order, and always names all twelve keys.
        // A read-then-write round trip can therefore reorder keys, add keys that were absent and
        // drop unknown ones.
        writer.beginObject()
        writer.name("user_offer_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.userOfferUrl)
        writer.name("share_stream_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.shareStreamUrl)
        writer.name("privacy_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.privacyUrl)
        writer.name("tech_support_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.techSupportUrl)
        writer.name("ws_connection_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.wsConnectionUrl)
        writer.name("ws_header_origin_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.wsHeaderOriginUrl)
        writer.name("oauth_base_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.oauthBaseUrl)
        writer.name("base_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.baseUrl)
        writer.name("clickhouse_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.clickhouseUrl)
        writer.name("widget_link_host")
        this.valuesStructOfStringAdapter.toJson(writer, value.widgetLinkHost)
        writer.name("auth_redirect_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.authRedirectUrl)
        writer.name("report_mini_app_url")
        this.valuesStructOfStringAdapter.toJson(writer, value.reportMiniAppUrl)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the result: 21 for the prefix, 23 for AppConfSettings.AppUrls and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("AppConfSettings.AppUrls")
                .append(')')
        }
}
