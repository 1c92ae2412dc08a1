package com.vk.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.DisplayMetrics
import java.util.Locale

/**
 * State of the device that stats are sent with. start() is called once at app start; the getters
 * read the current state on each call.
 */
@SuppressLint("StaticFieldLeak")
object DeviceState {

    private var context: Context? = null

    @JvmStatic
    fun start(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** True when the active network goes through a VPN. */
    @JvmStatic
    fun isVpnActive(): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /** "dark" or "light", as the system's night mode is set. */
    @JvmStatic
    fun getSystemTheme(): String {
        val mode = (context?.resources?.configuration?.uiMode ?: 0) and Configuration.UI_MODE_NIGHT_MASK
        return if (mode == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
    }

    @JvmStatic
    fun hasHighScreenDensity(): Boolean =
        (context?.resources?.displayMetrics?.densityDpi ?: 0) >= DisplayMetrics.DENSITY_XHIGH

    @JvmStatic
    fun getAppLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getDeviceId(): String = DeviceUtils.getDeviceId()
}
