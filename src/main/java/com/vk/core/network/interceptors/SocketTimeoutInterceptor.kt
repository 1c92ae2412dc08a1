/*
 * Each socket timeout is counted, sent as an event with the count and a shortened URL, logged and
 * rethrown. At the limit, the pool passed in as listener is emptied, so that later requests open
 * new connections.
 */
package com.vk.core.network.interceptors

import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import java.net.SocketTimeoutException
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Response

// Обработчик SocketTimeoutException.
//
// На каждый timeout приращаем значение счетчика, а при первой удачной операции
// сбрасываем счетчик обратно в ноль. Если набирается 3 exception'а подряд,
// вызываем evictAll() у пула соединений.
class SocketTimeoutInterceptor(val listener: ConnectionPool) : Interceptor {
    private val maxTimeoutCount = 3
    @Volatile
    private var timeoutCount = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            timeoutCount = 0
            return response
        } catch (e: SocketTimeoutException) {
            // The synchronized block keeps concurrent timeouts on this instance from losing
            // increments; @Volatile alone would not, because += reads and then writes.
            synchronized(this) { timeoutCount += 1 }
            val url = chain.request().url?.toString()
            val urlString = url?.let {
                // Example: a 120-character URL is cut to its first 50 characters; a 30-character
                // URL stays whole. Both then get "..." appended.
                val endIndex = it.length.coerceAtMost(50)
                it.substring(0, endIndex)
            } ?: "null"
            EventTracking.track(
                Event.builder()
                    .name("PERF.ERROR.SOCKET_TIMEOUT")
                    .addParam("count", timeoutCount)
                    .addParam("url", "$urlString...")
                    .build()
            )
            L.error("SocketTimeoutException for $url", e)
            // The count is not reset here, so every further timeout after the third evicts again
            // until a request succeeds.
            if (timeoutCount >= this.maxTimeoutCount) {
                listener.evictAll()
            }
            throw e
        }
    }
}
