/*
 * Tags the calling thread's socket traffic with a new number from a counter that starts at 0,
 * before each OkHttp request proceeds; the first request gets 0, the next 1.
 */
package app.net.traffic

import android.net.TrafficStats
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Interceptor
import okhttp3.Response

internal class TrafficStatsInterceptor : Interceptor {
    private val tagCounter = AtomicInteger(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        // Every request gets its own traffic stats tag.
        val tag = tagCounter.getAndIncrement()

        TrafficStats.setThreadStatsTag(tag)

        return chain.proceed(chain.request())
    }
}
