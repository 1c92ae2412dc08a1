/*
 * On UnknownHostException, repeats the request once if the device reports a connected and
 * available network; otherwise it rethrows. If the second attempt fails, that failure propagates
 * unchanged.
 */
package com.vk.core.network.interceptors

import com.vk.core.utils.newtork.NetworkInfo2
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class RetryOnUnknownHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            val needRetry = NetworkInfo2.isConnected() && NetworkInfo2.isNetworkAvailable()

            if (!needRetry) throw e

            return chain.proceed(chain.request())
        }
    }
}
