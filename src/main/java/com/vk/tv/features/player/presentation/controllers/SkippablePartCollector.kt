package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.models.TvSkipPartUiModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

/**
 * For each playback position emits the first part whose range strictly contains it,
 * or null when there is none. A part without an end lasts forever.
 */
class SkippablePartCollector(
    private val downstream: FlowCollector<TvSkipPartUiModel?>,
    private val parts: List<TvSkipPartUiModel>
) : FlowCollector<Duration> {
    override suspend fun emit(value: Duration) {
        // Bounds are exclusive and list order settles overlaps: with 10s–40s then 20s–30s, 25s
        // picks the first; exactly 10s gives null.
        downstream.emit(
            parts.firstOrNull { part ->
                value > part.start && value < (part.end ?: Duration.INFINITE)
            }
        )
    }
}
