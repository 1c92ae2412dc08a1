/*
 * For requests that need a retry and carry a retry-after value, raises this chain's connect
 * timeout to that delay plus five seconds. It does so only when the current timeout is shorter;
 * every other request keeps its own timeouts.
 */
package com.vk.core.network.interceptors

import com.vk.core.extensions.isRetryNeeded
import com.vk.core.extensions.retryAfterSeconds
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class RetryAfterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val needRetry = request.isRetryNeeded()

        if (!needRetry) {
            return chain.proceed(request)
        }

        val retryAfter = request.retryAfterSeconds()
            ?: return chain.proceed(request)

        // Integer division truncates, so 7500 ms counts as 7 s.
        val connectTimeoutSeconds = chain.connectTimeoutMillis() / 1000

        // Example: retryAfter 10 against 10000 ms gives 15 > 10, so the timeout becomes 15 s;
        // retryAfter 3 gives 8, so nothing changes.
        val needProlongTimeout =
            retryAfter.toLong() + DEFAULT_RETRY_TIMEOUT_SECONDS > connectTimeoutSeconds

        if (!needProlongTimeout) {
            return chain.proceed(request)
        }

        return chain.withConnectTimeout(
            retryAfter + DEFAULT_RETRY_TIMEOUT_SECONDS,
            TimeUnit.SECONDS
        ).proceed(request)
    }

    companion object {
        private const val DEFAULT_RETRY_TIMEOUT_SECONDS = 5
    }

}
