/*
 * While the toggle is off, a DNS or connection failure on a URL that the predicate rejects is
 * replaced by a SocialNetworkException naming the host and port. If the toggle is on, the error is
 * of another kind, or the host is allowed, the original exception is rethrown.
 */
package com.vk.core.network.interceptors

import com.vk.httpexecutor.api.exceptions.SocialNetworkException
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import streaming.StreamConfig

class SocialNetworkHostInterceptor(
    private val featureToggle: StreamConfig,
    private val isHostAllowed: (String) -> Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val url = request.url
        val urlString = url.toString()

        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            if (featureToggle.isEnabled()) {
                throw e
            }

            if (e is UnknownHostException || e is ConnectException) {
                // The predicate receives the full URL string, not only the host.
                if (!isHostAllowed(urlString)) {
                    throw SocialNetworkException(
                        "You can't use host ${url.host} and ${url.port} for social net!" +
                                " Full url - $urlString"
                    )
                }
            }
            throw e
        }
    }
}
