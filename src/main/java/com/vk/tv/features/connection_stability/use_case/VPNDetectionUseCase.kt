/*
 * Reports whether a VPN is in use and limits how often a snackbar about it is shown. Detection
 * merges two sources: a poll that scans up network interfaces for VPN-style names, and a
 * network-callback flow limited to VPN transport whose items wait for a lifecycle event that isn't
 * an active event, then pass through a tracker. The result is true when either source says so. The
 * snackbar gate keeps its time and count across calls.
 */
package com.vk.tv.features.connection_stability.use_case

import android.annotation.SuppressLint
import android.content.Context
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import com.vk.tv.features.connection_stability.ConnectionStabilityConfig
import com.vk.tv.utils.network.createNetworkTracker
import com.vk.tv.utils.network.isActiveEvent
import com.vk.tv.utils.network.networkFlow
import java.net.NetworkInterface
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import timing.showFor

class VPNDetectionUseCase(private val context: Context) {
    /**
     * Starts at construction time, so with a 5000 ms delay a call 3000 ms after creation returns
     * false and one at 5000 ms returns true.
     */
    private var lastShownTime: Long = System.currentTimeMillis()
    private var shownCount: Int = 0

    @SuppressLint("SuspiciousIndentation")
    fun showSnackBarIfAllowed(snackBarDelay: Long): Boolean {
        val now = System.currentTimeMillis()
        // Once shownCount reaches maxShownCount, this instance returns false on every later call.
        if (lastShownTime + snackBarDelay <= now  && shownCount < config.maxShownCount) {
            lastShownTime = System.currentTimeMillis()
            config.snackBarDurationMillis.showFor()
            shownCount++
            return true

        }
        return false
    }
    /**
     * Read from the singleton on each access.
     */
    val config: ConnectionStabilityConfig
        get() = ConnectionStabilityConfig.getInstance()

    private fun addVpnTransport(builder: NetworkRequest.Builder) {
        builder.addTransportType(TRANSPORT_VPN)
    }

    fun isVpnActive(): Boolean {
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()
        } catch (_: Exception) {
            // Failing to list interfaces counts as no VPN.
            return false
        }

        for (iface in interfaces) {
            if (iface == null) continue
            // An interface whose state cannot be read is treated as down
            val isUp = try {
                iface.isUp
            } catch (_: Throwable) {
                false
            }
            if (!isUp) continue
            // Matched with contains, so a name such as utun3 also matches through its tun3 part.
            val vpnNameRegex = "(wg|pptp|ppp|tun)\\d+".toRegex()
            if ((iface.name ?: "").contains(vpnNameRegex) || (iface.displayName ?: "").contains(vpnNameRegex)) {
                return true
            }
        }
        return false
    }

    fun observeVpnEnabled(lifecycleEventFlow: Flow<Lifecycle.Event>): Flow<Boolean> {
        // Polls until the collector cancels, passing on only changes.
        val checkPeriodic = flow {
            while (true) {
                emit(isVpnActive())
                delay(config.pollIntervalMillis)
            }
        }.distinctUntilChanged()
        val callbackFlow = context
            .networkFlow(::addVpnTransport)
            .mapLatest { networkFlow ->
                lifecycleEventFlow.filter {
                    !it.isActiveEvent()
                }.first()
                networkFlow
            }

        val trackFlow = callbackFlow.map(createNetworkTracker())

        // combine emits nothing until both flows have emitted once.
        return trackFlow.combine(checkPeriodic) { a, b -> a || b }
    }
}
