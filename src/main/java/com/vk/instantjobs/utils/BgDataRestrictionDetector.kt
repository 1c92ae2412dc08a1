/*
 * Reports whether background data is restricted for this app and notifies the listener when that
 * changes. The state is computed once at construction. A receiver for restrict-background
 * broadcasts then recomputes it, and setRestricted calls the listener only when the value differs.
 * A restriction counts only on a metered active network.
 */
package com.vk.instantjobs.utils

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.N)
class BgDataRestrictionDetector(
    private val context: Context,
    private val listener: (Boolean) -> Unit
) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Property initializers run in declaration order, so connectivityManager must come first,
     * because checkRestricted reads it.
     */
    @Volatile private var restricted: Boolean = checkRestricted()

    private val restrictionReceiver = BgRestrictionChangeReceiver()

    init {
        context.registerReceiver(restrictionReceiver, IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED))
    }

    private fun setRestricted(restricted: Boolean) {
        if (this.restricted != restricted) {
            this.restricted = restricted
            listener(restricted)
        }
    }

    fun getRestricted() = restricted

    private fun checkRestricted(): Boolean = try {
        isDataSaverActive()
    } catch (e: SecurityException) {
        // treat as restricted when the network state can't be read
        true
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun isBackgroundRestricted(): Boolean {
        val status = connectivityManager.restrictBackgroundStatus
        // Only an enabled restriction counts: DISABLED or WHITELISTED give false.
        return status != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED &&
                status != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED
    }

    private fun isLegacyRestricted(): Boolean = false

    /**
     * An unmetered active network gives false whatever the system setting is.
     */
    private fun isDataSaverActive(): Boolean =
        if (connectivityManager.isActiveNetworkMetered) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) isLegacyRestricted() else isBackgroundRestricted()
        } else {
            false
        }

    private inner class BgRestrictionChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent's contents are ignored, and the state is re-read from the
            // ConnectivityManager.
            setRestricted(checkRestricted())
        }
    }
}
