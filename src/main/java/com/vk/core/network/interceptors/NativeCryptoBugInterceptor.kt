/*
 * Turns a NullPointerException whose text contains "ssl == null", in any case, into a tracked
 * IOException. Callers then see an ordinary network error, while any other NullPointerException
 * passes through untouched.
 */
package com.vk.core.network.interceptors

import com.vk.metrics.eventtracking.EventTracking
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NativeCryptoBugInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: NullPointerException) {
            if (e.toString().contains("ssl == null", true)) {
                EventTracking.logException(e)
                throw IOException("Workaround for NativeCrypto bug", e)
            } else {
                throw e
            }
        }
    }
}
