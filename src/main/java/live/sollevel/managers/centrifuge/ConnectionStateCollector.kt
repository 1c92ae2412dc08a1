/*
 * Collects a Boolean connection-state flow: on each true value it clears the channel's reconnect
 * state and cancels its connection job, and it ignores false values.
 */
package live.sollevel.managers.centrifuge

import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateCollector(
    private val channel: CentrifugeStreamEventsChannel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleConnectionState(value)
    }

    suspend fun handleConnectionState(connected: Boolean) {
        if (connected) {
            channel.clearReconnectState()
            channel.connectionJob?.cancel()
        }
    }
}
