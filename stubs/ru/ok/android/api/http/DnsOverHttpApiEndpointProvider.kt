/*
 * Stand-in for the OK API SDK's ru.ok.android.api.http.DnsOverHttpApiEndpointProvider (not served by Maven
 * Central): only its two strategy types, how long a resolved endpoint is kept and what a failed lookup does.
 */
package ru.ok.android.api.http

abstract class DnsOverHttpApiEndpointProvider : HttpApiEndpointProvider {

    enum class CacheStrategy {
        ONCE,
        TTL,
        NEVER,
    }

    enum class FallbackStrategy {
        REPORT,
        FOREVER,
        ONCE,
    }
}
