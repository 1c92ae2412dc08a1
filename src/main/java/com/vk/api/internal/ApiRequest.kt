/*
 * Describes an API request built through a fluent Builder whose setters either record a local
 * field or forward to the base builder, each returning the same Builder so calls chain. The
 * overrides call the base setter and return this typed as Builder, so a chain keeps reaching local
 * setters such as setCacheable and setClient. build() copies cacheable, secure, client,
 * retryOnFailure and tag into the request, and only timeout can change afterwards.
 */
package com.vk.api.internal

import com.vk.api.external.ApiBaseRequest
import com.vk.api.sdk.okhttp.h_2

/**
 * The private constructor means instances come only from Builder.build().
 */
class ApiRequest private constructor(builder: Builder) : ApiBaseRequest(builder) {
    val cacheable = builder.cacheable
    val secure = builder.secure
    val client = builder.client
    val retryOnFailure = builder.retryOnFailure

    /**
     * Starts null on every request, since the Builder has no way to set it.
     */
    var timeout: Long? = null

    val tag: Any? = builder.tag

    class Builder : ApiBaseRequest.Builder() {
        var cacheable = false
            private set
        /**
         * Unlike its neighbours, secure has a public setter and no chaining method, so callers
         * assign it directly.
         */
        var secure = false
        var retryOnFailure = false
            private set
        var tag: Any? = null
            private set

        // Every request starts with the default API version
        init {
            // A later setVersion call in the chain replaces this value because the init block has
            // already run.
            setVersion("5.221")
        }

        var client : h_2? = null
            private set

        override fun setSigned(signed: Boolean): Builder {
            super.setSigned(signed)
            return this
        }

        override fun setCompressed(compressed: Boolean): Builder {
            super.setCompressed(compressed)
            return this
        }

        fun ignoreErrors(vararg errors: Int): Builder {
            super.setIgnoredErrors(*errors)
            return this
        }

        fun setCacheable(cacheable: Boolean): Builder {
            this.cacheable = cacheable
            return this
        }

        /**
         * Forwards only to the base retry count and leaves retryOnFailure unchanged.
         */
        fun setRetries(retryCount: Int): Builder {
            super.setRetryCount(retryCount)
            return this
        }

        override fun setAccessToken(accessToken: String): Builder {
            super.setAccessToken(accessToken)
            return this
        }

        override fun setLang(lang: String): Builder {
            super.setLang(lang)
            return this
        }

        override fun setLogged(logged: Boolean): Builder {
            super.setLogged(logged)
            return this
        }

        override fun setHttpsOnly(httpsOnly: Boolean): Builder {
            super.setHttpsOnly(httpsOnly)
            return this
        }

        fun setClient(client : h_2): Builder {
            this.client = client
            return this
        }

        /**
         * Independent of setCacheable, which only sets the local cacheable flag.
         */
        fun setSkipCache(skipCache: Boolean): Builder {
            super.setNoCache(skipCache)
            return this
        }

        fun addParam(key: String, value: Any?): Builder {
            super.putParam(key, value)
            return this
        }

        fun addStringParam(key: String, value: String?): Builder {
            super.putStringParam(key, value)
            return this
        }

        override fun addParams(params: Map<String, String>): Builder {
            super.addParams(params)
            return this
        }

        override fun setDebug(debug: Boolean): Builder {
            super.setDebug(debug)
            return this
        }

        override fun setLanguage(language: String): Builder {
            super.setLanguage(language)
            return this
        }

        override fun setHost(host: String): Builder {
            super.setHost(host)
            return this
        }

        override fun setVersion(version: String): Builder {
            super.setVersion(version)
            return this
        }

        /**
         * Each call builds a new request from the builder's current state.
         */
        override fun build() = ApiRequest(this)
    }
}
