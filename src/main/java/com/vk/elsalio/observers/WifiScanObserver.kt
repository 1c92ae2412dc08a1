/*
 * Holds the latest Wi-Fi scan batch and ties the receiver's registration to the listener set:
 * adding the first listener starts scanning, and removing the last one stops it.
 */
package com.vk.elsalio.observers

import android.content.Context
import android.net.wifi.ScanResult
import com.vk.elsalio.ReefLogger
import com.vk.elsalio.observers.receivers.ReefWifiReceiver
import com.vk.elsalio.utils.PermissionChecker
import java.util.HashSet

internal class WifiScanObserver(
    context: Context,
    private val config: PermissionChecker,
    private val logger: ReefLogger,
    private val receiver: ReefWifiReceiver = ReefWifiReceiver(context, config, logger)
) : ReefWifiReceiver.ScanResultsListener {
    private val scanResults = mutableListOf<ScanResult>()
    private val listeners = HashSet<WifiScanListener>()

    /**
     * Each batch replaces the stored list, so it holds only the latest results.
     */
    override fun onScanResults(results: List<ScanResult>) {
        scanResults.clear()
        scanResults.addAll(results)
    }

    /**
     * Hands out the live list, which the next batch overwrites.
     */
    fun getScanResults() = scanResults

    fun startScanning() {
        receiver.register(this)
    }

    fun stopScanning() {
        receiver.unregister()
    }

    @Synchronized
    fun addListener(listener: WifiScanListener) {
        listeners.add(listener)
        // A duplicate add leaves the size unchanged, so registration happens only once.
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
