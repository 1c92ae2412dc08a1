/*
 * Decides which benchmark events are excluded, by the type of their wrapped event.
 */
package stat.event

fun BenchmarkStatEvent.isExcludedFromBenchmark(): Boolean {
    // True when the event matches any of these eleven types, checked left to right with
    // short-circuit. Other types, such as network or feed timeline events, return false.
    return isAppStarts()
        || isImMessagingPerformanceMetric()
        || isMiniAppStart()
        || isMiniAppsPerformance()
        || isSuperAppWidgetLoading()
        || isPerfPowerConsumption()
        || isAudioTranscriptLoadingItem()
        || isInstallReferrer()
        || isOpenWithUrl()
        || isAccessibilityItem()
        || isStoryVideoItem()
}
