/*
 * Wraps each emitted string as a PlayerEvent.Text and sends it to the feature's events.
 */
package com.vk.tv.features.player.presentation

import kotlinx.coroutines.flow.FlowCollector

class StringEventFlowCollector(
    private val feature: TvPlayerFeature
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        feature.events.send(PlayerEvent.Text(value))
    }
}
