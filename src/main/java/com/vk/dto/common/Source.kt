package com.vk.dto.common

/**
 * Where a messenger command takes its data from: the local cache, the network, or whichever of
 * the two holds the current data.
 */
enum class Source {
    CACHE,
    ACTUAL,
    NETWORK,
}
