/*
 * Keeps the most recent Wi-Fi scan results and registers the receiver only while at least one
 * WifiScanListener is added.
 */
package com.vk.elsalio.observers

import android.content.Context
import android.net.wifi.ScanResult
import com.vk.elsalio.ReefLogger
import com.vk.elsalio.observers.receivers.ReefWifiReceiver
import com.vk.elsalio.utils.PermissionChecker

internal class WifiStateObserver(
    context: Context,
    private val versionChecker: PermissionChecker,
    private val logger: ReefLogger,
    private val receiver: ReefWifiReceiver = ReefWifiReceiver(context, versionChecker, logger)
) : ReefWifiReceiver.ScanResultsListener {

    /**
     * Cleared and refilled on every onScanResults call, so it holds only the latest batch.
     */
    internal val scanResults: MutableList<ScanResult> = mutableListOf()

    private val listeners = hashSetOf<WifiScanListener>()

    override fun onScanResults(results: List<ScanResult>) {
        scanResults.clear()
        scanResults.addAll(results)
    }

    fun startScanning() {
        receiver.register(this)
    }

    fun stopScanning() {
        receiver.unregister()
    }

    @Synchronized
    fun addListener(listener: WifiScanListener) {
        listeners.add(listener)
        // WifiScanListener declares no methods, so the set only counts listeners. The first
        // listener starts scanning and removing the last one stops it. Adding the same listener
        // again leaves the size unchanged, so it does not register the receiver a second time.
        if (listeners.size == 1) {
            startScanning()
        }
    }

    @Synchronized
    fun removeListener(listener: WifiScanListener) {
        listeners.remove(listener)
        if (listeners.size == 0) {
            stopScanning()
        }
    }

    interface WifiScanListener

}
