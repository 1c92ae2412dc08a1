/*
 * Only the "api" class resolving to the CDN address takes the DNS path. Results are cached in two
 * volatile fields, and expiry is checked again under a lock so that at most one thread queries at
 * a time.
 */
package net.zalrorix

import android.net.Uri
import android.os.SystemClock
import ru.ok.android.api.http.DnsOverHttpApiEndpointProvider
import ru.ok.android.api.http.HttpApiEndpointProvider

/**
 * Resolves the `api` endpoint from a DNS-over-HTTPS TXT record; on failure falls back to the
 * last resolved endpoint or to the delegate's endpoint.
 */
class DnsFallbackEndpointProvider(
    private val delegate: HttpApiEndpointProvider,
    private val cacheStrategy: DnsOverHttpApiEndpointProvider.CacheStrategy,
    private val fallbackStrategy: DnsOverHttpApiEndpointProvider.FallbackStrategy,
) : HttpApiEndpointProvider {

    companion object {
        val CDN_ENDPOINT: Uri = Uri.parse("https://api.edgehost.example")
    }

    @Volatile
    private var resolvedEndpoint: Uri? = null

    /**
     * Long.MIN_VALUE makes the first call find the cache expired.
     */
    @Volatile
    private var expiresAt: Long = Long.MIN_VALUE

    override fun getApiEndpoint(className: String): Uri {
        var endpoint = delegate.getApiEndpoint(className)

        //skip requests to other endpoints
        if (className != "api") return endpoint

        // compare with the CDN endpoint ignoring a trailing slash
        val endpointString = endpoint.toString()
        val cdnString = CDN_ENDPOINT.toString()
        val isCdnEndpoint = if (endpointString == cdnString) {
            true
        } else {
            val endpointLength = if (endpointString.endsWith('/')) endpointString.lastIndex else endpointString.length
            val cdnLength = if (cdnString.endsWith('/')) cdnString.lastIndex else cdnString.length
            endpointLength == cdnLength && endpointString.regionMatches(0, cdnString, 0, endpointLength)
        }
        if (!isCdnEndpoint) return endpoint

        // The second check inside synchronized lets threads that waited for the lock skip the
        // query once another thread has refreshed the cache.
        if (SystemClock.elapsedRealtime() > expiresAt) synchronized(this) {
            if (SystemClock.elapsedRealtime() > expiresAt) {
                val answer = try {
                    DnsResolver.queryRecord("api._endpoint.edgehost.example.", 16)
                } catch (e: Exception) {
                    // REPORT propagates the error. FOREVER stops all further queries. ONCE leaves
                    // the cache expired, so the next call retries. Without REPORT, the last
                    // resolved endpoint is returned, or the delegate's endpoint if none was ever
                    // resolved.
                    expiresAt = when (fallbackStrategy) {
                        DnsOverHttpApiEndpointProvider.FallbackStrategy.REPORT -> throw e
                        DnsOverHttpApiEndpointProvider.FallbackStrategy.FOREVER -> Long.MAX_VALUE
                        DnsOverHttpApiEndpointProvider.FallbackStrategy.ONCE -> Long.MIN_VALUE
                    }
                    resolvedEndpoint?.let { endpoint = it }
                    return endpoint
                }

                var data = answer.getUnquotedData().trim()
                // skip version prefix if present
                if (data.contains(' ')) {
                    data = data.substring(data.indexOf(' ') + 1)
                }

                // remove trailing slash if present
                if (data.endsWith('/')) {
                    data = data.substring(0, data.lastIndex)
                }

                val uri = Uri.parse(data)
                resolvedEndpoint = uri
                // ONCE keeps this result for good. TTL keeps it for the record's lifetime, so a
                // TTL of 300 gives now plus 300000 ms. NEVER re-queries on every call.
                expiresAt = when (cacheStrategy) {
                    DnsOverHttpApiEndpointProvider.CacheStrategy.ONCE -> Long.MAX_VALUE
                    DnsOverHttpApiEndpointProvider.CacheStrategy.TTL -> SystemClock.elapsedRealtime() + answer.getTtlMillis()
                    DnsOverHttpApiEndpointProvider.CacheStrategy.NEVER -> Long.MIN_VALUE
                }
                return uri
            }
        }

        // This is reached while the cache is still valid, or when a query found no record to
        // cache.
        return resolvedEndpoint ?: endpoint
    }
}
