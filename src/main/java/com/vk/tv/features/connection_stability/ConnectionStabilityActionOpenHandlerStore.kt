package com.vk.tv.features.connection_stability

/**
 * The store of the connection-stability open handlers that ConnectionStabilityComponent hands out.
 */
class ConnectionStabilityActionOpenHandlerStore
