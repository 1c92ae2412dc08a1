/*
 * Wraps a benchmark event from the stat scheme as a StatEvent and offers one predicate per event
 * type. Each predicate is a runtime type check on the wrapped event, and the benchmark exclusion
 * filter combines them.
 */
package stat.event

import com.vk.stat.scheme.MobileOfficialAppsCoreAccessibilityStat
import com.vk.stat.scheme.MobileOfficialAppsCoreEncodingStat
import com.vk.stat.scheme.MobileOfficialAppsFeedStat
import com.vk.stat.scheme.MobileOfficialAppsImStat
import com.vk.stat.scheme.MobileOfficialAppsJalvidexStat
import com.vk.stat.scheme.MobileOfficialAppsMiniappsStat
import com.vk.stat.scheme.SchemeStat

/**
 * As a data class it compares and hashes by event and isStoreImmediately; isPersistent keeps the
 * false default from StatEvent.
 */
data class BenchmarkStatEvent(
    val event: SchemeStat.EventBenchmarkMain.BenchmarkEvent,
    override val isStoreImmediately: Boolean = false
) : StatEvent() {

    fun isAccessibilityItem(): Boolean {
        return event is MobileOfficialAppsCoreAccessibilityStat.TypeAccessibilityItem
    }

    fun isAppStarts(): Boolean {
        return event is SchemeStat.TypeAppStarts
    }

    fun isAudioTranscriptLoadingItem(): Boolean {
        return event is SchemeStat.TypeAudioMessageTranscriptLoadingItem
    }

    /**
     * This check is not part of isExcludedFromBenchmark, and neither are the network images, feed
     * loading, jalvidex, network common, posting timeline and recognition checks, so that filter
     * returns false for those events.
     */
    fun isNetworkAudioItem(): Boolean {
        return event is SchemeStat.TypeNetworkAudioItem
    }

    fun isFeedLoadingTimeline(): Boolean {
        return event is MobileOfficialAppsFeedStat.TypeFeedLoadingTimeline
    }

    fun isNetworkImagesItem(): Boolean {
        return event is SchemeStat.TypeNetworkImagesItem
    }

    fun isInstallReferrer(): Boolean {
        return event is SchemeStat.TypeInstallReferrer
    }

    fun isJalvidexPerformanceItem(): Boolean {
        return event is MobileOfficialAppsJalvidexStat.TypeJalvidexPerformanceItem
    }

    fun isImMessagingPerformanceMetric(): Boolean {
        return event is MobileOfficialAppsImStat.TypeImMessagingPerformanceMetric
    }

    fun isMiniAppsPerformance(): Boolean {
        return event is MobileOfficialAppsMiniappsStat.TypeMiniAppsPerformance
    }

    fun isMiniAppStart(): Boolean {
        return event is SchemeStat.TypeMiniAppStart
    }

    fun isNetworkCommon(): Boolean {
        return event is SchemeStat.TypeNetworkCommon
    }

    fun isOpenWithUrl(): Boolean {
        return event is SchemeStat.TypeOpenWithUrl
    }

    fun isPerfPowerConsumption(): Boolean {
        return event is SchemeStat.TypePerfPowerConsumption
    }

    fun isPostingTimeline(): Boolean {
        return event is MobileOfficialAppsFeedStat.TypePostingTimeline
    }

    fun isStoryVideoItem(): Boolean {
        return event is MobileOfficialAppsCoreEncodingStat.TypeStoryVideoItem
    }

    fun isSuperAppWidgetLoading(): Boolean {
        return event is SchemeStat.TypeSuperAppWidgetLoading
    }

    fun isImMessagingRecognition(): Boolean {
        return event is MobileOfficialAppsImStat.TypeImMessagingRecognition
    }

    /**
     * Replaces the data-class toString, labelling the object StatBenchmarkEvent and the flag
     * storeImmediately, so log text differs from the class and property names.
     */
    override fun toString(): String {
        return "StatBenchmarkEvent(event=$event, storeImmediately=$isStoreImmediately)"
    }

}
