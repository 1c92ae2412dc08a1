/*
 * Turns each (start time, playing flag) pair from a playback flow into a PlaybackEvent sent
 * through feature.emitEvent, with both values copied unchanged.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор для обработки состояния воспроизведения
 */
@Suppress("ValueParameter")
internal class PlaybackStateCollector(
    private val feature: TvSearchFeature,
) : FlowCollector<Pair<Long, Boolean>> {

    /**
     * handleStatePair does not suspend, so the event is sent before emit returns and the next pair
     * is taken.
     */
    override suspend fun emit(value: Pair<Long, Boolean>) {
        handleStatePair(value)
    }

    private fun handleStatePair(pair: Pair<Long, Boolean>) {
        val (startTimeMs, videoIsPlaying) = pair
        feature.emitEvent(
            PlaybackEvent(
                currentTimeUs = startTimeMs,
                isPlaying = videoIsPlaying,
            )
        )
    }
}
