/*
 * Cancels an OkHttp call that runs longer than its read timeout plus a fixed margin. intercept
 * posts a cancel task to a background handler, using the call itself as the token, and
 * onCallFinished removes the tasks for that token when the call completes. Whichever happens first
 * decides whether the call is cancelled.
 */
package com.vk.core.network.interceptors

import android.os.Handler
import android.os.HandlerThread
import com.vk.core.util.UptimeClock
import com.vk.log.L
import events.NetworkEventListener
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response

class CancelByTimeoutInterceptor(private val timeoutMillis: Long) : Interceptor, NetworkEventListener.CallFinishedListener {

    private val thread = HandlerThread(NAME, 1)

    private val timer = UptimeClock()

    /**
     * The thread starts on first use of the handler; the default lazy is synchronized, so start
     * runs once.
     */
    private val handler by lazy {
        thread.start()

        Handler(thread.looper)
    }

    override fun onCallFinished(call: Call) {
        log("connect finished ${call.request().url}")
        handler.removeCallbacksAndMessages(call)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Example: a 10000 ms read timeout with timeoutMillis 5000 schedules the cancel 15000 ms
        // from now.
        val timeout = chain.readTimeoutMillis() + timeoutMillis

        val call = chain.call()

        // postAtTime takes an absolute time, so the delay is added to the current clock reading.
        handler.postAtTime(
            {
                logCanceled(chain, call)
                call.cancel()
            },
            call,
            timer.uptimeMillis + timeout
        )

        log("request started ${call.request().url}")

        return chain.proceed(chain.request())
    }

    private fun logCanceled(chain: Interceptor.Chain, call: Call) {
        L.d("NetworkRequestInterceptor", "request canceled ${call.request().url}")
    }

    private fun log(msg: String) {
        // логирование отключено
    }

    companion object {
        private const val NAME = "vk-okhttp-cancel-by-timeout-thread"
    }
}
