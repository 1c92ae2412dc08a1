/*
 * Feeds progress updates from progressRepository to ProgressChangeCollector. An update is dropped
 * when it equals the one just before it in both container and progress.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

import one.video.controls.components.tv.models.TvProgress

/**
 * Наблюдатель за прогрессом
 */
@Suppress("ValueParameter")
internal class ProgressObserver(
    private val feature: TvSearchFeature,
) {

    suspend operator fun invoke() {
        // Only consecutive repeats are removed: the sequence A, A, B, A reaches the collector as
        // A, B, A.
        feature.progressRepository.observeProgress()
            .distinctUntilChanged { old, new ->
                isSameProgress(old, new)
            }
            .collect(ProgressChangeCollector(feature))
    }

    companion object {

        /**
         * Compares both halves with ==, which gives the same answer as comparing the two Pairs
         * directly.
         */
        fun isSameProgress(
            old: Pair<Any?, TvProgress>,
            new: Pair<Any?, TvProgress>,
        ): Boolean {
            return old.first == new.first &&
                old.second == new.second
        }
    }
}
