/*
 * Forwards Wi-Fi scan results to a single listener when the system announces them, but only while
 * PermissionChecker reports Wi-Fi state access. register and unregister bracket the receiver's
 * lifetime and set and clear the listener.
 */
package com.vk.elsalio.observers.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
import com.vk.elsalio.ReefLogger
import com.vk.elsalio.utils.PermissionChecker
import com.vk.elsalio.utils.SystemServices

internal class ReefWifiReceiver(
    private val context: Context,
    private val reefUtils: PermissionChecker,
    private val logger: ReefLogger
) : BroadcastReceiver() {

    private var listener: ScanResultsListener? = null

    fun register(listener: ScanResultsListener) {
        this.listener = listener
        context.registerReceiver(this, IntentFilter(SCAN_RESULTS_AVAILABLE_ACTION))
    }

    fun unregister() {
        try {
            context.unregisterReceiver(this)
        } catch (_: IllegalArgumentException) {
            // Ignore if receiver was not registered.
        }
        // Cleared even when unregistering threw, so no later callback can reach the old listener.
        this.listener = null
    }

    /**
     * Any Throwable from the permission check, the service lookup or reading scanResults is logged
     * and swallowed, so nothing escapes onReceive.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (
                reefUtils.hasWifiState() &&
                SCAN_RESULTS_AVAILABLE_ACTION == intent.action
            ) {
                // Without a WifiManager the broadcast is dropped silently.
                val manager = SystemServices.getWifiManager(context) ?: return
                listener?.onScanResults(manager.scanResults)
            }
        } catch (ex: Throwable) {
            logger.error("Failed to read wifi state:", ex)
        }
    }

    interface ScanResultsListener {
        fun onScanResults(scanResults: List<ScanResult>)
    }

}
