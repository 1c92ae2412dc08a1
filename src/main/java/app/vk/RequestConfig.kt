/*
 * Describes a request that carries compression, a code array, and cacheable and retryable flags on
 * top of the base request. Builder collects the values, and build() passes the builder to the
 * constructor, which copies each field into a read-only property. The base-class setters are
 * overridden only to call super and return this Builder, so a chain of calls keeps the subtype and
 * can still reach setCodes, setCompressed and build.
 */
package app.vk

import app.auth.api.JalsaVelRequest
import com.vk.api.internal.e_2
import com.vk.api.sdk.z_2

class RequestConfig(builder: Builder) : JalsaVelRequest(builder) {
    val isCompressed: Boolean = builder.isCompressed
    val codes: IntArray? = builder.codes
    val isCacheable: Boolean = builder.isCacheable
    val isRetryable: Boolean = builder.isRetryable

    class Builder : JalsaVelRequest.Builder() {
        var isCompressed = false
            private set
        var codes: IntArray? = null
            private set
        /**
         * The cacheable and retryable flags have no setters in this builder, so copyFrom is the
         * only place that changes them from false.
         */
        var isCacheable = false
            private set
        var isRetryable = false
            private set

        fun setCodes(codes: IntArray?) = apply {
            this.codes = codes
        }

        fun setCompressed(compressed: Boolean) = apply {
            isCompressed = compressed
        }

        /**
         * super.copyFrom runs first, so the base fields are copied before the inherited httpClient
         * and payload are overwritten. The extra fields are taken only when req is an e_2; for any
         * other request they keep their current values.
         */
        override fun copyFrom(req: z_2) = apply {
            super.copyFrom(req)
            (req as? e_2)?.also {
                isCompressed = it.v()
                codes = it.f()
                httpClient = it.x()
                payload = it.r()
                isCacheable = it.s()
                isRetryable = it.t()
            }
        }

        override fun setMethod(method: String) = apply {
            super.setMethod(method)
        }

        override fun setSid(sid : String) = apply {
            super.setSid(sid)
        }

        override fun setLang(lang : String) = apply {
            super.setLang(lang)
        }

        override fun setDeviceId(deviceId : String) = apply {
            super.setDeviceId(deviceId)
        }

        override fun setAccessToken(token: String): Builder = apply {
            super.setAccessToken(token)
        }

        override fun setSilent(accessToken: Boolean) = apply {
            super.setSilent(accessToken)
        }

        override fun addParam(key: String, value: String) = apply {
            super.addParam(key, value)
        }

        override fun addParams(params : Map<String, String>) = apply {
            super.addParams(params)
        }

        override fun build(): RequestConfig = RequestConfig(this)
    }
}
