/*
 * Maps a flow of event tags to player logic events by collecting upstream through
 * PlayerEventMapCollector, so unmatched tags never reach the downstream collector.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.model.EventTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PlayerEventMapFlow(
    private val upstream: Flow<EventTag>,
    private val player: CoreInteractivePlayer,
) : Flow<LogicEvent> {
    override suspend fun collect(collector: FlowCollector<LogicEvent>) {
        upstream.collect(PlayerEventMapCollector(collector, player))
    }
}
