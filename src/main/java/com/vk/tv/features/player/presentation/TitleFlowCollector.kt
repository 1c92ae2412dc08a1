/*
 * Wraps each emitted string as a PlayerEvent.Title and sends it to the feature's events.
 */
package com.vk.tv.features.player.presentation

import kotlinx.coroutines.flow.FlowCollector

class TitleFlowCollector(
    private val feature: TvPlayerFeature
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        feature.events.send(PlayerEvent.Title(value))
    }
}
