/*
 * OkHttp interceptor that tags the current thread's traffic statistics with a fresh counter value
 * before each request goes on down the chain.
 */
package app.net

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicInteger

class TrafficTagInterceptor : Interceptor {

    private val tagCounter = AtomicInteger()

    override fun intercept(chain: Interceptor.Chain): Response {
        // getAndIncrement hands out 0, 1, 2 and so on across threads.
        TrafficStats.setThreadStatsTag(tagCounter.getAndIncrement())
        return chain.proceed(chain.request())
    }
}
