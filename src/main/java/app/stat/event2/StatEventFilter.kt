/*
 * Predicate over stat events, exported to Java under the StatEventFilter class name.
 */
@file:JvmName("StatEventFilter")

package app.stat.event2

// True only for benchmark events of the types listed below.
fun isFiltered(event: BaseStatEvent): Boolean {
    // Only StatBenchmarkEvent can yield true; ScreenProductEvent, StatDevNullEvent and any other
    // subclass give false. For example, an install-referrer item gives true and a network-images
    // item gives false.
    return when (event) {
        is StatBenchmarkEvent -> {
            event.isAppStarts ||
                event.isMiscEvent ||
                event.isSystemEvent ||
                event.isWidgetLoading ||
                event.isPowerConsumption ||
                event.isAudioTranscript ||
                event.isInstallReferrer ||
                event.isOpenWithUrl ||
                event.isAppLoadingApi ||
                event.isAppStartsGeneric ||
                event.isStoryVideo
        }

        else -> false
    }
}
