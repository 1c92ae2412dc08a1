/*
 * Adapts a Boolean collector to receive ConnectionState values, sending true only for
 * NOT_CONNECTED and false for every other state.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.features.connection_stability.ConnectionStabilityDetectViewState.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateMapCollector(
	private val collector: FlowCollector<Boolean>
) : FlowCollector<ConnectionState> {

	override suspend fun emit(value: ConnectionState) =
		collector.emit(value == ConnectionState.NOT_CONNECTED)

}
