/*
 * Wraps one benchmark event item and exposes boolean flags that each test the item's runtime
 * class, so callers such as isFiltered can sort benchmark events without casting. Equality and
 * hashing, generated for the data class, cover only event and storeImmediately; isUrgent keeps the
 * base value false.
 */
package app.stat.event2

import com.vk.stat.scheme.AccessibilityItem
import com.vk.stat.scheme.FeedLoadingTimeline
import com.vk.stat.scheme.MiscEventItem
import com.vk.stat.scheme.MobileOfficialAppsCoreEncodingStat.TypeStoryVideoItem
import com.vk.stat.scheme.MobileOfficialAppsImStat.TypeImMessagingRecognition
import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain
import com.vk.stat.scheme.SchemeStat.TypeAppLoadingApi
import com.vk.stat.scheme.SchemeStat.TypeAppStarts
import com.vk.stat.scheme.SchemeStat.TypeAudioMessageTranscriptLoadingItem
import com.vk.stat.scheme.SchemeStat.TypeInstallReferrer
import com.vk.stat.scheme.SchemeStat.TypeNetworkAudioItem
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem
import com.vk.stat.scheme.SchemeStat.TypeOpenWithUrl
import com.vk.stat.scheme.SchemeStat.TypePerfPowerConsumption
import com.vk.stat.scheme.SchemeStat.TypeSuperAppWidgetLoading
import com.vk.stat.scheme.SystemEventItem

data class StatBenchmarkEvent(
    val event: EventBenchmarkMain.BenchmarkEventItem,
    override val storeImmediately: Boolean = false
) : BaseStatEvent() {

    /**
     * Each flag below is recomputed on every read by an is-check on event, so it always reflects
     * the wrapped item and stores no state of its own.
     */
    val isAppStarts: Boolean
        get() = event is TypeAppStarts

    /**
     * Tests for AccessibilityItem, and isFiltered counts this flag among the kinds it filters.
     */
    val isAppStartsGeneric: Boolean
        get() = event is AccessibilityItem

    val isPowerConsumption: Boolean
        get() = event is TypePerfPowerConsumption

    val isAppLoadingApi: Boolean
        get() = event is TypeAppLoadingApi

    val isWidgetLoading: Boolean
        get() = event is TypeSuperAppWidgetLoading

    val isInstallReferrer: Boolean
        get() = event is TypeInstallReferrer

    /**
     * For an item of this type, isFiltered returns false because it does not check this flag. The
     * same holds for the network images, network audio, network common and feed-timeline types.
     */
    val isImRecognition: Boolean
        get() = event is TypeImMessagingRecognition

    val isOpenWithUrl: Boolean
        get() = event is TypeOpenWithUrl

    val isNetworkImages: Boolean
        get() = event is TypeNetworkImagesItem

    val isNetworkAudio: Boolean
        get() = event is TypeNetworkAudioItem

    val isStoryVideo: Boolean
        get() = event is TypeStoryVideoItem

    val isSystemEvent: Boolean
        get() = event is SystemEventItem

    val isNetworkCommon: Boolean
        get() = event is TypeNetworkCommon

    val isCustomEvent: Boolean
        get() = event is FeedLoadingTimeline

    val isMiscEvent: Boolean
        get() = event is MiscEventItem

    val isAudioTranscript: Boolean
        get() = event is TypeAudioMessageTranscriptLoadingItem
}
