/*
 * Turns a flow of event tags into player intents by wrapping each downstream collector in a
 * mapping collector.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent
import com.vk.movika.sdk.base.model.EventTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetIntentsPlayerIntentFlow(
    private val upstream: Flow<EventTag>,
    private val player: CoreInteractivePlayer,
) : Flow<PlayerIntent> {

    override suspend fun collect(collector: FlowCollector<PlayerIntent>) {
        // The player's showing containers are read as each tag arrives, not when this flow is
        // created.
        upstream.collect(GetIntentsPlayerIntentCollector(collector, player))
    }
}
