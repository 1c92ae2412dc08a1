package com.vk.core.utils.newtork

/**
 * Told of changes of the device's network: its info (type, connected) and its status.
 */
interface NetworkListener {
    fun onNetworkInfoChanged(info: NetworkInfo3)

    fun onNetworkStatusChanged(status: NetworkStatus)
}
