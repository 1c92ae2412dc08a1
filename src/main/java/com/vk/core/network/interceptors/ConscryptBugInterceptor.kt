/*
 * Turns a NullPointerException whose text mentions ssl_session, in any case, into a tracked
 * IOException. Callers can then handle it as an ordinary network failure; any other
 * NullPointerException is rethrown unchanged.
 */
package com.vk.core.network.interceptors

import com.vk.metrics.eventtracking.EventTracking
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal object ConscryptBugInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: NullPointerException) {
            if (e.toString().contains("ssl_session", true)) {
                EventTracking.logException(e)
                throw IOException("Google Conscrypt bug", e)
            } else {
                throw e
            }
        }
    }

}
