package com.vk.core.utils.newtork

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Watches the device's default network from init on and tells its state: at once through
 * isConnected and getCurrent, and as streams of changes through observeStatus and observeInfo.
 */
object NetworkInfo2 {

    private val status = BehaviorSubject.createDefault<NetworkStatus>(NetworkStatus.Available)
    private val info = BehaviorSubject.createDefault(NetworkInfo3(true, "other"))
    private var connectivityManager: ConnectivityManager? = null

    @JvmStatic
    fun init(context: Context, config: NetworkInfoConfig) {
        if (!config.enabled) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivityManager = cm
        update()
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update()

            override fun onLost(network: Network) = update()

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
        })
    }

    private fun update() {
        val current = readCurrent()
        if (info.value != current) info.onNext(current)
        val newStatus = if (current.isConnected()) NetworkStatus.Available else NetworkStatus.Unavailable
        if (status.value != newStatus) status.onNext(newStatus)
    }

    private fun readCurrent(): NetworkInfo3 {
        val cm = connectivityManager ?: return info.value ?: NetworkInfo3.NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkInfo3.NONE
        val type = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
        return NetworkInfo3(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET), type)
    }

    @JvmStatic
    fun getCurrent(): NetworkInfo3 = info.value ?: NetworkInfo3.NONE

    @JvmStatic
    fun isConnected(): Boolean = getCurrent().isConnected()

    @JvmStatic
    fun isNetworkAvailable(): Boolean = status.value == NetworkStatus.Available

    @JvmStatic
    fun observeStatus(): Observable<NetworkStatus> = status.distinctUntilChanged()

    @JvmStatic
    fun observeInfo(): Observable<NetworkInfo3> = info.distinctUntilChanged()
}
