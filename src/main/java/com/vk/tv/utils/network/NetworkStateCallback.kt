/*
 * Forwards each onAvailable and onLost from ConnectivityManager into the networkFlow producer as a
 * (network, event) pair.
 */
package com.vk.tv.utils.network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class NetworkStateCallback(
    private val producer: ProducerScope<Pair<Network?, NetworkEvent>>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // trySendBlocking waits when the channel buffer is full instead of dropping the event.
        producer.trySendBlocking(network to NetworkEvent.Available)
    }

    override fun onLost(network: Network) {
        producer.trySendBlocking(network to NetworkEvent.Lost)
    }
}
