/*
 * Exposes a ConnectionState flow as a Boolean flow: each collect subscribes to the source and
 * wraps the downstream collector in ConnectionStateMapCollector, so NOT_CONNECTED arrives as true.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.features.connection_stability.ConnectionStabilityDetectViewState.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateMappedFlow(
	private val source: Flow<ConnectionState>
) : Flow<Boolean> {

	override suspend fun collect(collector: FlowCollector<Boolean>) {
		source.collect(ConnectionStateMapCollector(collector))
	}

}
