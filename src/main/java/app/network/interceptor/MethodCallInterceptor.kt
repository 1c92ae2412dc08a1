/*
 * OkHttp interceptor that records one tracker event, using the eventType and eventId fixed at
 * construction, for each request that has a uid or whose URL path starts with "method". It then
 * passes every request on unchanged.
 */
package app.network.interceptor

import com.vk.core.extensions.getUid
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import tracking.EventTracker

internal class MethodCallInterceptor(
    private val eventType: Int,
    private val eventId: Long,
    private val methodEventTracker: EventTracker
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Tracking happens before proceed, so an event is recorded even when the call itself later
        // fails.
        if (request.getUid() != null || request.url.isMethodCall()) {
            methodEventTracker.track(eventType, eventId)
        }
        return chain.proceed(request)
    }

    private fun HttpUrl.isMethodCall(): Boolean {
        val pathSegments = pathSegments

        // getOrNull makes an empty path give false instead of throwing. For example,
        // /method/users.get has "method" as its first segment.
        return pathSegments.getOrNull(0) == "method"
    }
}
