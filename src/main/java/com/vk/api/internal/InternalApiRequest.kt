/*
 * Builds API request objects through a chained Builder whose settings go two ways: some are
 * forwarded to the e_2.a_2 superclass, and the rest (cache, client, payload, refresh,
 * error-handling, listener) are kept in Builder fields. Calling f() hands the builder to the
 * private constructor, which copies those fields into read-only properties. Only the last response
 * id stays mutable after construction.
 */
package com.vk.api.internal

import com.vk.api.sdk.okhttp.k_2
import listener.RequestListener

class InternalApiRequest private constructor(builder: Builder) : com.vk.api.external.e_2(builder) {

    /**
     * Copied once from the builder in init, so later builder changes do not reach an already built
     * request.
     */
    val cacheEnabled: Boolean
    val httpClient: k_2?
    val payload: Any?
    val forceRefresh: Boolean
    val skipErrorHandling: Boolean

    val listener: RequestListener?

    private var lastResponseId: Long? = null

    /**
     * Runs after the superclass has received the same builder, copying only the fields this
     * subclass keeps itself.
     */
    init {
        cacheEnabled = builder.cacheEnabled
        httpClient = builder.httpClient
        payload = builder.payload
        forceRefresh = builder.forceRefresh
        skipErrorHandling = builder.skipErrorHandling
        listener = builder.listener
    }

    /**
     * Internal accessors let other code in this module record and read back the latest response
     * id.
     */
    internal fun getLastResponseId(): Long? = lastResponseId

    internal fun setLastResponseId(id: Long?) {
        lastResponseId = id
    }

    class Builder : com.vk.api.external.e_2.a_2() {
        var cacheEnabled: Boolean = false
        var listener: RequestListener? = null
        var httpClient: k_2? = null
        var payload: Any? = null
        var forceRefresh: Boolean = false
        var skipErrorHandling: Boolean = false

        /**
         * Passes the fixed string 5.211 to E when the builder is created, before any caller setter
         * runs.
         */
        init {
            E("5.211")
        }

        override fun F(value: String): Builder {
            super.F(value)
            return this
        }

        override fun a(commaSeparated: Boolean): Builder {
            super.a(commaSeparated)
            return this
        }

        /**
         * Forwards to the superclass and returns this builder, so the calls can be chained.
         */
        fun putParam(key: String?, value: Any?): Builder {
            super.b(key, value)
            return this
        }

        fun putStringParam(key: String?, value: String?): Builder {
            super.c(key, value)
            return this
        }

        override fun d(args: Map<String, String>): Builder {
            super.d(args)
            return this
        }

        fun setRetryEnabled(enabled: Boolean): Builder {
            super.e(enabled)
            return this
        }

        /**
         * Builds the request from the builder's current state, so every setter should be called
         * before this.
         */
        override fun f(): InternalApiRequest {
            return InternalApiRequest(this)
        }

        override fun g(enabled: Boolean): Builder {
            super.g(enabled)
            return this
        }

        override fun h(loggingEnabled: Boolean): Builder {
            super.h(loggingEnabled)
            return this
        }

        override fun N(method: String?): Builder {
            super.N(method)
            return this
        }

        fun setErrorCodes(codes: IntArray): Builder {
            super.t(codes)
            return this
        }

        fun setCacheEnabled(cacheEnabled: Boolean): Builder {
            this.cacheEnabled = cacheEnabled
            return this
        }

        fun setRetryCount(value: Int): Builder {
            super.y(value)
            return this
        }

        override fun x(host: String?): Builder {
            super.x(host)
            return this
        }

        fun setListener(listener: RequestListener): Builder {
            this.listener = listener
            return this
        }

        override fun z(forceHttp: Boolean): Builder {
            super.z(forceHttp)
            return this
        }

        /**
         * Returns Unit rather than the builder, so it cannot sit in the middle of a call chain.
         */
        fun setForceRefresh(force: Boolean) {
            forceRefresh = force
        }

        /**
         * Like setForceRefresh, it returns nothing and so ends a call chain.
         */
        fun setSkipErrorHandling(skip: Boolean) {
            skipErrorHandling = skip
        }

        override fun B(value: Boolean): Builder {
            super.B(value)
            return this
        }

        /**
         * Stored as given and copied into the request's httpClient property when f() builds it.
         */
        fun setHttpClient(httpClient: k_2): Builder {
            this.httpClient = httpClient
            return this
        }

        override fun O(count: String?): Builder {
            super.O(count)
            return this
        }

        override fun E(version: String?): Builder {
            super.E(version)
            return this
        }
    }
}
