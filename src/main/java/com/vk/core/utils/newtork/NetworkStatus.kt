package com.vk.core.utils.newtork

/**
 * Whether the device has a usable network.
 */
sealed class NetworkStatus {
    object Available : NetworkStatus()
    object Unavailable : NetworkStatus()
}
