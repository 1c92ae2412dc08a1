/*
 * Turns a position flow into the skippable part active at each position, or null, through
 * SkippablePartCollector.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.models.TvSkipPartUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

class SkippablePartFlow(
    private val positionMs: Flow<Duration>,
    private val parts: List<TvSkipPartUiModel>
) : Flow<TvSkipPartUiModel?> {
    override suspend fun collect(collector: FlowCollector<TvSkipPartUiModel?>) {
        // With one part from 10s to 30s, positions 10s and 30s emit null and 15s emits that part.
        positionMs.collect(SkippablePartCollector(collector, parts))
    }
}
