/*
 * Exposes the ad state stream as a Boolean flow that is true exactly when a state is Playing.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroAdsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayingStateFlow(
    private val upstream: Flow<ValvoroAdsState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect call starts its own upstream collection.
        upstream.collect(PlayingStateCollector(collector))
    }
}
