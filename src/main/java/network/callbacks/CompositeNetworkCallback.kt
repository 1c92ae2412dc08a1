/*
 * Fans out one registered network callback to many listeners: each override forwards its
 * arguments, in insertion order, to every callback in a copy-on-write list. Listeners may be added
 * or removed during delivery, since each forEach walks a snapshot of the list.
 */
package network.callbacks

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

class CompositeNetworkCallback : ConnectivityManager.NetworkCallback() {

    private val callbacks = CopyOnWriteArrayList<ConnectivityManager.NetworkCallback>()

    fun addCallback(callback: ConnectivityManager.NetworkCallback) {
        if (callback is CompositeNetworkCallback) return // composites are never nested
        // addIfAbsent keeps each instance at most once, so a repeated add never causes double
        // delivery.
        callbacks.addIfAbsent(callback)
    }

    /**
     * Returns false when the callback was not registered.
     */
    fun removeCallback(callback: ConnectivityManager.NetworkCallback): Boolean = callbacks.remove(callback)

    override fun onAvailable(network: Network) {
        callbacks.forEach { it.onAvailable(network) }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        // Below API level Q, blocked-status changes reach no listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        callbacks.forEach { it.onBlockedStatusChanged(network, blocked) }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        callbacks.forEach { it.onCapabilitiesChanged(network, networkCapabilities) }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        callbacks.forEach { it.onLinkPropertiesChanged(network, linkProperties) }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        callbacks.forEach { it.onLosing(network, maxMsToLive) }
    }

    override fun onLost(network: Network) {
        callbacks.forEach { it.onLost(network) }
    }

    override fun onUnavailable() {
        callbacks.forEach { it.onUnavailable() }
    }

}
