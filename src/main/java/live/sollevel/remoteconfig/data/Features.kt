/*
 * Describes the remote configuration JSON so Moshi can parse it into typed values. Features holds
 * one optional section per feature group, and each nested class lists that group's settings, each
 * wrapped in ValuesStruct with the setting's value type. Every property is nullable, so a section
 * or setting missing from the JSON becomes null instead of failing the parse. Callers must handle
 * null at both levels. Moshi codegen builds the adapters at compile time from the JsonClass
 * annotations.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Json names are the keys read from the payload, and several differ from the Kotlin names
 * (analytics feeds analyticsSettings, goAPI feeds goApi). Renaming a property leaves parsing
 * unchanged, while editing a name string changes which key is read.
 */
@JsonClass(generateAdapter = true)
data class Features(
    @Json(name = "analytics") val analyticsSettings: AnalyticsSettings?,
    @Json(name = "auth") val authSettings: AuthSettings?,
    @Json(name = "boxes") val boxes: Boxes?,
    @Json(name = "chat") val chat: Chat?,
    @Json(name = "clips") val clips: Clips?,
    @Json(name = "dashboard") val dashboard: Dashboard?,
    @Json(name = "requiredUpdate") val requiredUpdate: RequiredUpdate?,
    @Json(name = "inAppReview") val inAppReview: InAppReview?,
    @field:Json(name = "nps") val nps: Nps?,
    @Json(name = "paidFunctions") val paidFunctions: PaidFunctions?,
    @Json(name = "player") val player: Player?,
    @Json(name = "stream") val stream: Stream?,
    @Json(name = "timeCode") val timeCode: TimeCode?,
    @Json(name = "goAPI") val goApi: GoApi?,
) {

    @JsonClass(generateAdapter = true)
    data class AnalyticsSettings(
        @Json(name = "msHostStart") val msHostStart: ValuesStruct<String>?,
        @Json(name = "msHostEnd") val msHostEnd: ValuesStruct<String>?,
        @Json(name = "msHostContinuation") val msHostContinuation: ValuesStruct<String>?,
        @Json(name = "msPeriodTime") val msPeriodTime: ValuesStruct<Int>?,
    )

    @JsonClass(generateAdapter = true)
    data class AuthSettings(
        @Json(name = "authCancelDebounce") val authCancelDebounce: ValuesStruct<Int>?,
        @Json(name = "maxCountOfRefreshToken") val maxCountOfRefreshToken: ValuesStruct<Int>?,
    )

    @JsonClass(generateAdapter = true)
    data class Boxes(
        @Json(name = "marketUrl") val marketUrl: ValuesStruct<String>?,
    )

    /**
     * The singular key slowModeValue fills slowModeValues. Because it is decoded as a Set,
     * repeated numbers in the JSON array collapse into one entry, and the type promises no order.
     */
    @JsonClass(generateAdapter = true)
    data class Chat(
        @Json(name = "bufferSize") val bufferSize: ValuesStruct<Int>?,
        @Json(name = "badgesLimit") val badgesLimit: ValuesStruct<Int>?,
        @Json(name = "messageSymbolsLimit") val messageSymbolsLimit: ValuesStruct<Int>?,
        @Json(name = "animatedSmilesCacheLimit") val animatedSmilesCacheLimit: ValuesStruct<Int>?,
        @Json(name = "slowModeValue") val slowModeValues: ValuesStruct<Set<Int>>?,
    )

    /**
     * The maximum and minimum moment durations are separate settings. Nothing here checks that the
     * minimum is at or below the maximum, so readers receive exactly what the payload holds.
     */
    @JsonClass(generateAdapter = true)
    data class Clips(
        @Json(name = "maxMomentDuration") val maxMomentDuration: ValuesStruct<Int>?,
        @Json(name = "minMomentDuration") val minMomentDuration: ValuesStruct<Int>?,
        @Json(name = "isCategoryMomentListEnabled") val isCategoryMomentListEnabled: ValuesStruct<Boolean>?,
    )

    @JsonClass(generateAdapter = true)
    data class Dashboard(
        @Json(name = "sportEnabled") val sportEnabled: ValuesStruct<Boolean>?,
    )

    /**
     * Every switch is a nullable ValuesStruct<Boolean>, so code reading it must choose its own
     * fallback when the key is missing.
     */
    @JsonClass(generateAdapter = true)
    data class GoApi(
        @field:Json(name = "isReactionsEnabled") val isReactionsEnabled: ValuesStruct<Boolean>?,
        @field:Json(name = "isSearchCategoriesEnabled") val isSearchCategoriesEnabled: ValuesStruct<Boolean>?,
        @field:Json(name = "isSearchChannelsEnabled") val isSearchChannelsEnabled: ValuesStruct<Boolean>?,
        @field:Json(name = "isCurrentActorEnabled") val isCurrentActorEnabled: ValuesStruct<Boolean>?,
        @field:Json(name = "isNoveltyEnabled") val isNoveltyEnabled: ValuesStruct<Boolean>?,
        @field:Json(name = "isWSConnectionEnabled") val isWSConnectionEnabled: ValuesStruct<Boolean>?,
    )

    @JsonClass(generateAdapter = true)
    data class InAppReview(
        @Json(name = "liveTimeApp") val liveTimeApp: ValuesStruct<Int>?,
        @Json(name = "openAppCount") val openAppCount: ValuesStruct<Int>?,
        @Json(name = "repeatRequestReviewTime") val repeatRequestReviewTime: ValuesStruct<Int>?,
    )

    @JsonClass(generateAdapter = true)
    data class Nps(
        @field:Json(name = "npsNotifier") val npsNotifier: ValuesStruct<String>?,
    )

    @JsonClass(generateAdapter = true)
    data class PaidFunctions(
        @Json(name = "isAvailable") val isAvailable: ValuesStruct<Boolean>?,
    )

    /**
     * The keys enableCmafUrl and enableFastAccessRecordUrl fill isCmafUrlEnable and
     * isFastAccessRecordUrlEnable. liveSeekFakePosition is a Set, so duplicate numbers in its
     * array are merged.
     */
    @JsonClass(generateAdapter = true)
    data class Player(
        @Json(name = "enableCmafUrl") val isCmafUrlEnable: ValuesStruct<Boolean>?,
        @Json(name = "enableFastAccessRecordUrl") val isFastAccessRecordUrlEnable: ValuesStruct<Boolean>?,
        @Json(name = "allowExceedsCapabilities") val allowExceedsCapabilities: ValuesStruct<Boolean>?,
        @Json(name = "liveSeekFakePosition") val liveSeekFakePosition: ValuesStruct<Set<Int>>?,
    )

    /**
     * Versions arrive as strings, so any comparison between the installed version and
     * minSupportedAppVersion or minRecommendedAppVersion must be done by the reader.
     * restrictedVersions is a single string, not a list.
     */
    @JsonClass(generateAdapter = true)
    data class RequiredUpdate(
        @Json(name = "directDownloadPageUrl") val directDownloadPageUrl: ValuesStruct<String>?,
        @Json(name = "minRecommendedAppVersion") val minRecommendedAppVersion: ValuesStruct<String>?,
        @Json(name = "minSupportedAppVersion") val minSupportedAppVersion: ValuesStruct<String>?,
        @Json(name = "repeatRecommendedUpdateTime") val repeatRecommendedUpdateTime: ValuesStruct<Int>?,
        @Json(name = "restrictedVersions") val restrictedVersions: ValuesStruct<String>?,
    )

    @JsonClass(generateAdapter = true)
    data class Stream(
        @Json(name = "requestMaxDelay") val requestMaxDelay: ValuesStruct<Int>?,
    )

    /**
     * Both timing settings are plain Int values whose units are not carried by the type, so
     * readers must agree with the payload on what each number means.
     */
    @JsonClass(generateAdapter = true)
    data class TimeCode(
        @Json(name = "skipEndPartRecord") val skipEndPartRecord: ValuesStruct<Int>?,
        @Json(name = "timeCodeSendingInterval") val timeCodeSendingInterval: ValuesStruct<Int>?,
    )

}
