/*
 * Describes the remote app settings JSON as nullable Kotlin values, grouped under the keys
 * deeplinks, network and urls, with ping options nested inside network. Each leaf is a
 * ValuesStruct of String, Int, Boolean or Long. Every property is nullable, so an adapter can
 * leave an absent section or key as null instead of failing.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because generateAdapter is set, Moshi finds this class's adapter by name:
 * AppConfSettingsJsonAdapter in the same package. Renaming or moving the class breaks that lookup
 * unless the adapter follows it.
 */
@JsonClass(generateAdapter = true)
data class AppConfSettings(
    @Json(name = "deeplinks")
    val appDeeplinks: AppDeeplinks?,
    @Json(name = "network")
    val network: Network?,
    @Json(name = "urls")
    val appUrls: AppUrls?
) {
    /**
     * For a nested class, the adapter name joins the outer and inner names with an underscore:
     * AppConfSettings_AppDeeplinksJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    data class AppDeeplinks(
        @Json(name = "black_list_urls")
        val blackListUrls: ValuesStruct<String>?
    )

    /**
     * All twelve entries share the type ValuesStruct of String, so their adapter can serve every
     * field through one shared delegate.
     */
    @JsonClass(generateAdapter = true)
    data class AppUrls(
        @Json(name = "user_offer_url")
        val userOfferUrl: ValuesStruct<String>?,
        @Json(name = "share_stream_url")
        val shareStreamUrl: ValuesStruct<String>?,
        @Json(name = "privacy_url")
        val privacyUrl: ValuesStruct<String>?,
        @Json(name = "tech_support_url")
        val techSupportUrl: ValuesStruct<String>?,
        @Json(name = "ws_connection_url")
        val wsConnectionUrl: ValuesStruct<String>?,
        @Json(name = "ws_header_origin_url")
        val wsHeaderOriginUrl: ValuesStruct<String>?,
        @Json(name = "oauth_base_url")
        val oauthBaseUrl: ValuesStruct<String>?,
        @Json(name = "base_url")
        val baseUrl: ValuesStruct<String>?,
        @Json(name = "clickhouse_url")
        val clickhouseUrl: ValuesStruct<String>?,
        @Json(name = "widget_link_host")
        val widgetLinkHost: ValuesStruct<String>?,
        @Json(name = "auth_redirect_url")
        val authRedirectUrl: ValuesStruct<String>?,
        @Json(name = "report_mini_app_url")
        val reportMiniAppUrl: ValuesStruct<String>?
    )

    @JsonClass(generateAdapter = true)
    data class Network(
        @Json(name = "numberOfRetries")
        val numberOfRetries: ValuesStruct<Int>?,
        @Json(name = "ping")
        val ping: Ping?
    ) {
        // Unlike the snake_case keys under urls and deeplinks, the keys here and in Network are
        // camelCase, and the JSON must match them exactly.
        @JsonClass(generateAdapter = true)
        data class Ping(
            @Json(name = "isPingServerEnabled")
            val isPingServerEnabled: ValuesStruct<Boolean>?,
            @Json(name = "restartConfirmTimes")
            val restartConfirmTimes: ValuesStruct<Int>?,
            @Json(name = "retryAfter")
            val retryAfter: ValuesStruct<Long>?
        )
    }
}
