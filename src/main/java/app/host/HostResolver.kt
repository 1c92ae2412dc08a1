/*
 * Rewrites request hosts to the current server host, which it learns from a text response fetched
 * through the same interceptor chain. updateHost must run first, because both host fields and the
 * listener are lateinit. resolveHost and rememberHost are synchronized, so a refresh and a manual
 * host change cannot interleave.
 */
package app.host

import com.vk.superapp.core.utils.AppLogger2
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.CacheControl

object HostResolver {

    @Volatile
    lateinit var previousHost: String

    @Volatile
    lateinit var actualHost: String

    lateinit var hostListener: (String) -> Unit

    fun updateHost(newHost: String, hostListener: (String) -> Unit) {
        previousHost = newHost
        actualHost = newHost
        HostResolver.hostListener = hostListener
    }

    fun containsActualHost(url: String) = url.contains(actualHost)

    @Throws(IOException::class)
    fun fetchActualHost(chain: Interceptor.Chain): String {
        val response = chain.proceed(
            Request.Builder()
                .url("https://vk.ru/domain.txt")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build()
        )
        // Only the text before the first newline is taken as the host.
        return response.body!!.string().substringBefore("\n")
    }

    @Synchronized
    @Throws(IOException::class)
    fun resolveHost(chain: Interceptor.Chain): String {
        val originHost = chain.request().url.host

        // Example: both hosts are a.com and a request goes to api.a.com, so a fetch runs and
        // returns b.com. previousHost becomes a.com, actualHost becomes b.com, and api.b.com is
        // returned. Later requests to api.a.com skip the fetch and are still rewritten to
        // api.b.com.
        if (containsActualHost(originHost)) {
            val loadedHost = fetchActualHost(chain)
            previousHost = actualHost
            actualHost = loadedHost
            hostListener.invoke(loadedHost)
            AppLogger2.log("Load actual host: $actualHost")
        } else {
            AppLogger2.log("Use saved actual host: $actualHost")
        }

        return originHost.replace(previousHost, actualHost)
    }

    @Synchronized
    fun rememberHost(host: String) {
        if (actualHost == host) return

        previousHost = host
        actualHost = host
    }
}
