package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroAdsState
import kotlinx.coroutines.flow.FlowCollector

/** Maps each ad state to whether it is the playing state and forwards it downstream. */
class PlayingStateCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ValvoroAdsState> {
    override suspend fun emit(value: ValvoroAdsState) {
        // One emission per upstream state, so consecutive non-playing states each send false
        // again.
        downstream.emit(value is ValvoroAdsState.Playing)
    }
}
