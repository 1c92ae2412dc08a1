/*
 * Subscribes a PlaybackStateCollector to restrictionStore.observePlayback(null). invoke suspends
 * until that flow ends, and any error from it reaches the caller uncaught.
 */
package com.vk.tv.features.search.main.presentation

/**
 * Наблюдатель за состоянием воспроизведения
 */
@Suppress("ValueParameter")
internal class PlaybackStateObserver(
    private val feature: TvSearchFeature,
) {

    suspend operator fun invoke() {
        feature.restrictionStore.observePlayback(null)
            .collect(PlaybackStateCollector(feature))
    }
}
