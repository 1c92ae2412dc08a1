/*
 * Turns system connectivity-change broadcasts into a boolean callback for one listener at a time.
 * register stores the listener before registering the receiver, so the first broadcast already
 * finds it; unregister reverses both steps.
 */
package com.vk.elsalio.observers.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION

class ReefNetworkReceiver(private val context: Context) : BroadcastReceiver() {

    interface ConnectivityListener {
        fun onConnectivityChanged(connected: Boolean)
    }

    private var listener: ConnectivityListener? = null

    fun register(listener: ConnectivityListener) {
        this.listener = listener
        context.registerReceiver(this, IntentFilter(CONNECTIVITY_ACTION))
    }

    fun unregister() {
        context.unregisterReceiver(this)
        this.listener = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Skips the sticky broadcast replayed on registration, so the listener hears only later
        // changes.
        if (isInitialStickyBroadcast) return

        val action = intent.action
        if (CONNECTIVITY_ACTION == action) {
            val connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            listener?.onConnectivityChanged(connected)
        }
    }

}
