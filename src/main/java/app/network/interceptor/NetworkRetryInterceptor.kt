/*
 * OkHttp interceptor that makes one extra attempt on another host when a call fails at the network
 * level. It retries only for an unknown host, an SSL handshake failure, or a socket reset. The
 * retry also requires the network to be reported available and useFallbackHost to return false.
 * The retry keeps the request and swaps only the URL host for the one HostResolver returns. Every
 * other failure, and any failure of the retry, is rethrown to the caller.
 */
package app.network.interceptor

import app.host.HostResolver
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.superapp.core.utils.AppLogger2
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class NetworkRetryInterceptor(
        private val useFallbackHost: () -> Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            // The inner return leaves intercept directly, so the try expression's value comes only
            // from the retry branch.
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            if (e.isRetryable() && NetworkInfo2.isNetworkAvailable()) {
                // The retry happens only when useFallbackHost() is false. When it returns true,
                // the original exception propagates unchanged.
                if (!useFallbackHost()) {
                    retryWithFallbackHost(chain)
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }
    }

    private fun retryWithFallbackHost(chain: Interceptor.Chain): Response {
        try {
            val requestWithUpdatedHost = chain.request()
                    .rewriteUrl(HostResolver.resolveHost(chain))

            return chain.proceed(requestWithUpdatedHost)
        } catch (e: Exception) {
            // Logs the original request rather than the rewritten one, then rethrows the retry's
            // own exception.
            AppLogger2.log("Error in ${chain.request()}")
            throw e
        }
    }

    /**
     * Only the host is replaced. Scheme, port, path, query, headers and body carry over, and the
     * old and new URLs are logged.
     */
    private fun Request.rewriteUrl(host: String): Request {
        val newRequest = newBuilder()
                .url(
                    url
                        .newBuilder()
                        .host(host)
                        .build()
                )
                .build()

        AppLogger2.log("Url changed: $url -> ${newRequest.url}")
        return newRequest
    }

    private fun Exception.isRetryable(): Boolean {
        // The message must equal "Connection reset" exactly. Any other SocketException is not
        // retried.
        return this is UnknownHostException
                || (this is SocketException && this.message == "Connection reset")
                || this is SSLHandshakeException
    }

}
