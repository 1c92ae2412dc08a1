/*
 * Keeps the latest reading in two behavior subjects, so the getters and new subscribers get the
 * last value at once. init, when enabled, stores the connectivity manager, reads once and
 * registers a default-network callback whose availability, loss and capability events all call
 * update, which pushes a value only when it changed. Until init succeeds the defaults stay:
 * Available, connected, type "other", and currentState gives type id -1.
 */
package com.vk.core.utils.newtork

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Watches the device's default network from init on and tells its state: at once through
 * isConnected and getCurrent, and as streams of changes through observeStatus and observeInfo.
 */
object NetworkInfo2 : NetworkInfo {

    /**
     * These defaults hold when init returns early, so callers before init see a usable network.
     */
    private val status = BehaviorSubject.createDefault<NetworkStatus>(NetworkStatus.Available)
    private val info = BehaviorSubject.createDefault(NetworkInfo3(true, "other"))
    private var connectivityManager: ConnectivityManager? = null

    @JvmStatic
    fun init(context: Context, config: NetworkInfoConfig) {
        if (!config.enabled) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivityManager = cm
        // Reading before registering fills the subjects before any callback arrives.
        update()
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update()

            override fun onLost(network: Network) = update()

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
        })
    }

    private fun update() {
        val current = readCurrent()
        // Compared by data class equality, so a second capabilities change on the same wifi emits
        // nothing.
        if (info.value != current) info.onNext(current)
        // NONE and a network lacking the internet capability both map to Unavailable.
        val newStatus = if (current.isConnected()) NetworkStatus.Available else NetworkStatus.Unavailable
        if (status.value != newStatus) status.onNext(newStatus)
    }

    private fun readCurrent(): NetworkInfo3 {
        // Without a manager the last reading is kept, so update then changes nothing.
        val cm = connectivityManager ?: return info.value ?: NetworkInfo3.NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkInfo3.NONE
        // Order decides: a VPN over wifi has both transports and is named "vpn".
        val type = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
        return NetworkInfo3(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET), type)
    }

    /**
     * The network as the statistics read it. The radio subtype and data network type need phone
     * access the app does not ask for, so they stay unknown.
     */
    @JvmStatic
    fun currentState(): NetworkInfo.State {
        val cm = connectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        val wifi = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val mobile = caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        // Same precedence as readCurrent, given as ConnectivityManager TYPE_ ids; no capabilities
        // or another transport gives -1.
        val typeId = when {
            caps == null -> -1
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN.id
            wifi -> NetworkType.WIFI.id
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET.id
            mobile -> NetworkType.MOBILE.id
            else -> -1
        }
        return NetworkInfo.State(
            typeId,
            NetworkInfo.Subtype(TelephonyManager.NETWORK_TYPE_UNKNOWN),
            NetworkInfo.Transport(wifi, mobile),
            TelephonyManager.NETWORK_TYPE_UNKNOWN,
        )
    }

    @JvmStatic
    fun getCurrent(): NetworkInfo3 = info.value ?: NetworkInfo3.NONE

    @JvmStatic
    fun isConnected(): Boolean = getCurrent().isConnected()

    @JvmStatic
    fun isNetworkAvailable(): Boolean = status.value == NetworkStatus.Available

    /**
     * New subscribers get the current status at once, then only changes.
     */
    @JvmStatic
    fun observeStatus(): Observable<NetworkStatus> = status.distinctUntilChanged()

    @JvmStatic
    fun observeInfo(): Observable<NetworkInfo3> = info.distinctUntilChanged()
}
