package com.vk.tv.utils.network

/**
 * What the connectivity callback reports: the first state before any callback, a network that
 * became available, or one that was lost.
 */
enum class NetworkEvent {
    Initial,
    Available,
    Lost,
}
