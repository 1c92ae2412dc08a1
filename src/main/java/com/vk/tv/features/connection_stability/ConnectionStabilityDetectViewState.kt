package com.vk.tv.features.connection_stability

import kotlinx.coroutines.flow.StateFlow

/**
 * What the connection widgets show: the connection state that ConnectionStabilityDetectFeature
 * keeps, null until the first check.
 */
class ConnectionStabilityDetectViewState(
    val connectionState: StateFlow<ConnectionState?>,
) {
    enum class ConnectionState {
        UNKNOWN,
        CONNECTING,
        CONNECTED,
        NOT_CONNECTED,
    }
}
