/*
 * Forwards each (container, progress) pair to the feature as a ProgressChangedEvent.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

import one.video.controls.components.tv.models.TvProgress

/**
 * Коллектор для обработки изменения прогресса
 */
@Suppress("ValueParameter")
internal class ProgressChangeCollector(
    private val feature: TvSearchFeature,
) : FlowCollector<Pair<Any?, TvProgress>> {

    override suspend fun emit(value: Pair<Any?, TvProgress>) {
        handleProgressPair(value)
    }

    private fun handleProgressPair(pair: Pair<Any?, TvProgress>) {
        // The container is typed Any? and passed on as it is, so a null first element yields an
        // event with a null tvMediaContainer.
        val container = pair.first
        val currentProgress = pair.second

        feature.emitEvent(
            ProgressChangedEvent(
                tvMediaContainer = container,
                value = currentProgress,
            )
        )
    }
}
