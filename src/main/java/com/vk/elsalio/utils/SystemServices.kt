/*
 * Looks up platform managers from a Context, casting each result as nullable, so a service lookup
 * that returns null yields null. A result of another type would throw ClassCastException.
 */
package com.vk.elsalio.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

internal object SystemServices {
    fun getTelephonyManager(context: Context): TelephonyManager? {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    }

    fun getConnectivityManager(context: Context): ConnectivityManager? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * Callers must be on API 21 or above, as the annotation declares.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getSubscriptionManager(context: Context): SubscriptionManager? {
        return context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
    }

    fun getPowerManager(context: Context): PowerManager? {
        return context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    }

    fun getWifiManager(context: Context): WifiManager? {
        // The lookup uses applicationContext, so the WifiManager is not obtained from an activity
        // or service context, as Android lint advises for this service.
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    }
}
