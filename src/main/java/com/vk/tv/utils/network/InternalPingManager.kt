/*
 * Polls a fixed status URL over HTTP at a set interval and turns each result into a NetworkStatus
 * for one NetworkListener. start stores the listener and schedules an RxJava interval; each tick
 * runs a blocking OkHttp call on the network scheduler. Each result is moved to the main looper,
 * saved in status and passed through onNetworkStatusChanged to the listener. dispose ends the
 * polling subscription. NetworkInfo3 changes are ignored, and a status is reported on every tick
 * even when it has not changed.
 */
package com.vk.tv.utils.network

import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.NetworkManager
import com.vk.core.util.DisposableHolder
import com.vk.core.utils.newtork.NetworkListener
import com.vk.core.utils.newtork.NetworkInfo3
import com.vk.core.utils.newtork.NetworkStatus
import com.vk.log.L
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

class InternalPingManager : NetworkListener {

    private var listener: NetworkListener? = null

    private val disposableDelegate = DisposableHolder()
    private var disposable by disposableDelegate
    private var status: NetworkStatus = NetworkStatus.Available

    /**
     * Left empty, so only status changes reach the listener.
     */
    override fun onNetworkInfoChanged(info: NetworkInfo3) {}

    /**
     * Forwards to the listener stored by start; before start the listener is null and the call
     * does nothing.
     */
    override fun onNetworkStatusChanged(status: NetworkStatus) {
        listener?.onNetworkStatusChanged(status)
    }

    /**
     * Stops future pings but keeps the listener reference.
     */
    fun dispose() {
        disposable?.dispose()
    }

    fun start(listener: NetworkListener) {
        this.listener = listener
        // newBuilder copies the shared client's settings into a separate client used only for
        // pings.
        val okHttpClient = NetworkManager.getHttpClient().newBuilder().build()
        // If the string does not parse as an HTTP URL, request is null and start schedules
        // nothing, though the listener has already been stored.
        val request = "https://status.example/ping.txt".toHttpUrlOrNull()?.newBuilder()?.build()?.let {
            Request.Builder().url(it).build()
        }
        if (request != null) {
            // interval emits its first tick only after one full period, so the first ping comes 10
            // seconds after start. flatMap subscribes to each call on its own, so a slow call does
            // not delay later ticks, and results arrive in completion order.
            disposable = Observable.interval(PING_INTERVAL_SEC, TimeUnit.SECONDS)
                .flatMap { _ ->
                    Observable.fromCallable<NetworkStatus> {
                        // execute blocks the network thread, and use closes the response. A 2xx
                        // code maps to Available; any other code, or a thrown exception caught by
                        // onErrorReturnItem, maps to Unavailable, so a failed ping does not end
                        // the interval.
                        okHttpClient.newCall(request).execute().use { response ->
                            if (response.isSuccessful) NetworkStatus.Available else NetworkStatus.Unavailable
                        }
                    }
                        .subscribeOn(ThreadPools.networkScheduler)
                        .onErrorReturnItem(NetworkStatus.Unavailable)
                }
                .subscribeOn(ThreadPools.networkScheduler)
                .observeOn(ThreadPools.mainLooperScheduler)
                .subscribe(
                    { networkStatus ->
                        this.status = networkStatus
                        // This runs on the main thread because of observeOn.
                        onNetworkStatusChanged(networkStatus)
                        L.info("InternalPingManager reporting status = ${networkStatus.javaClass.simpleName}")
                    },
                    { e ->
                        L.error("InternalPingManager error:${e.cause}")
                    }
                )
        }
    }

    companion object {
        /**
         * Seconds between pings, and also the delay before the first one.
         */
        const val PING_INTERVAL_SEC: Long = 10L
    }
}
