package app.nordano

import okhttp3.Interceptor
import okhttp3.Response

class OwnerHeaderInterceptor(private val allowedMethods: Set<String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // The API method is the second path segment; fall back to the joined path
        val path = url.pathSegments.getOrElse(1) { url.pathSegments.joinToString("_") }
        return chain.proceed(
            if (path in allowedMethods || "*" in allowedMethods) {
                // header() replaces any existing X-Owner value.
                request.newBuilder().header("X-Owner", "shift").build()
            } else {
                request
            }
        )
    }

}
