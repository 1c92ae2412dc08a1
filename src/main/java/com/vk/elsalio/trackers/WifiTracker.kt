/*
 * Reports nearby Wi-Fi networks in each snapshot. The tracker registers itself as a scan listener
 * on the WifiStateObserver when a session becomes active and removes itself on stop. At snapshot
 * time it asks ReefNetworkUtil to build the network list from the WifiManager and the observer's
 * latest scan results, keeps only the strong networks and emits them as a ReefTrackList.
 */
package com.vk.elsalio.trackers

import android.net.wifi.WifiManager
import com.vk.elsalio.CompletionState
import com.vk.elsalio.ReefClient
import com.vk.elsalio.observers.WifiStateObserver
import com.vk.elsalio.utils.PermissionChecker
import com.vk.elsalio.utils.ReefNetworkUtil
import com.vk.elsalio.utils.SystemServices
import com.vk.elsalio.literx.completable.Completable
import reef.model.ReefEvent3
import reef.model.ReefTrackList

internal class WifiTracker(
    private val deviceInfo: PermissionChecker,
    private val networkUtil: ReefNetworkUtil,
    private val wifiManager: WifiManager?,
    private val wifiObserver: WifiStateObserver?,
) : Tracker(), WifiStateObserver.WifiScanListener {

    class WifiTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): WifiTracker {
            return WifiTracker(
                deviceInfo = client.reefUtils,
                networkUtil = client.networkUtil,
                wifiManager = SystemServices.getWifiManager(client.application),
                wifiObserver = client.networkObserver
            )
        }
    }

    /**
     * Starts empty and keeps the last filtered list between snapshots.
     */
    private var networkState: ReefTrackList = ReefTrackList(emptyList())

    override fun onStop() {
        wifiObserver?.removeListener(this)
    }

    override fun onSessionChanged(session: CompletionState) {
        // An inactive session does not remove the listener; only onStop does.
        if (session.isActive) {
            wifiObserver?.addListener(this)
        }
    }

    override fun createStream(snapshot: ReefEvent3) = Completable.create {
        // Nothing is emitted unless the checker reports the Wi-Fi state permission, a WifiManager
        // exists and Wi-Fi is enabled.
        if (deviceInfo.hasWifiState() && wifiManager != null && wifiManager.isWifiEnabled) {
            val discoveredNetworks = networkUtil.scanNetworks(
                wifiManager = wifiManager,
                scanResults = wifiObserver?.scanResults
            )
            // Networks with signalLevel below 0.6 are dropped, and a missing level counts as 0, so
            // 0.59 or null is dropped while 0.6 is kept.
            val networks = discoveredNetworks.filter { (it.signalLevel ?: 0f) >= 0.6f }
            networkState = networkState.withTracks(networks)
            snapshot.emit(networkState.copy())
        }
    }
}
