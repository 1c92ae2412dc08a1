/*
 * A Builder gathers request settings, and build() passes the Builder itself to the private
 * constructor. The constructor copies each setting into an immutable field, so changes made to the
 * Builder afterwards do not reach a request already built. requestTime is the only field left
 * mutable, and it starts null. Each chained override calls the superclass, then returns this typed
 * as Builder. That keeps chains in Builder type, so the setters defined only here, such as
 * requireAuth and withHttpClient, can follow inherited ones.
 */
package com.vk.api.internal

import com.vk.api.external.ApiRequest
import com.vk.api.sdk.okhttp.k_2

class VkApiRequest private constructor(builder: VkApiRequest.Builder) : ApiRequest(builder) {
    val authRequired: Boolean = builder.authRequired
    /**
     * Starts null and is not set by this class.
     */
    var requestTime: Long? = null
    val httpClient: k_2? = builder.httpClient
    val tag: Any? = builder.tag
    /**
     * Assigned in init from the builder, so the values are fixed when build() runs.
     */
    val cached: Boolean
    val secure: Boolean

    init {
        cached = builder.cached
        secure = builder.secure
    }

    class Builder : ApiRequest.Builder() {
        var authRequired = false
            private set
        var httpClient: k_2? = null
            private set
        /**
         * Unlike its neighbours, this has a public setter and no chaining method, so callers
         * assign it directly.
         */
        var cached = false
        var secure = false
            private set
        var tag: Any? = null
            private set

        init {
            // Runs when the Builder is created, before any chained call, so an explicit version()
            // call comes after this default.
            version("5.246")
        }

        /**
         * Named differently from the inherited param, so it wraps param to return Builder for
         * chaining.
         */
        fun addParam(key: String, obj: Any?): Builder {
            super.param(key, obj)
            return this
        }

        override fun method(method: String): Builder {
            super.method(method)
            return this
        }

        override fun allowNoAuth(allowNoAuth: Boolean): Builder {
            super.allowNoAuth(allowNoAuth)
            return this
        }

        fun requireAuth(authRequired: Boolean): Builder {
            this.authRequired = authRequired
            return this
        }

        fun withHttpClient(httpClient: k_2?): Builder {
            this.httpClient = httpClient
            return this
        }

        override fun header(name: String, value: String): Builder {
            super.header(name, value)
            return this
        }

        override fun headers(headers: Map<String, String>): Builder {
            super.headers(headers)
            return this
        }

        override fun explain(isExplain: Boolean): Builder {
            super.explain(isExplain)
            return this
        }

        /**
         * Each call creates a new request from the Builder's current values, so one Builder can
         * produce several requests.
         */
        override fun build(): VkApiRequest {
            return VkApiRequest(this)
        }

        override fun https(isHttps: Boolean): Builder {
            super.https(isHttps)
            return this
        }

        override fun trusted(isTrusted: Boolean): Builder {
            super.trusted(isTrusted)
            return this
        }

        override fun retryOnErrors(errorCodesToRetry: IntArray): Builder {
            super.retryOnErrors(errorCodesToRetry)
            return this
        }

        override fun accessToken(accessToken: String): Builder {
            super.accessToken(accessToken)
            return this
        }

        override fun id(id: Int): Builder {
            super.id(id)
            return this
        }

        override fun authToken(authToken: String): Builder {
            super.authToken(authToken)
            return this
        }

        override fun authSupport(isAuthSupport: Boolean): Builder {
            super.authSupport(isAuthSupport)
            return this
        }

        override fun fallbackToUntrustedConnection(isEnableFallbackToUnTrustedConnection: Boolean): Builder {
            super.fallbackToUntrustedConnection(isEnableFallbackToUnTrustedConnection)
            return this
        }

        override fun userAgent(userAgent: String): Builder {
            super.userAgent(userAgent)
            return this
        }

        override fun version(version: String): Builder {
            super.version(version)
            return this
        }
    }
}
