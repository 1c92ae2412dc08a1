/*
 * Extends the SDK ApiRequest with an access token, a sid, a silent flag and a password-required
 * flag. The nested Builder collects these values, either through its chainable setters or by
 * copying them from a config in fromConfig. build then hands the builder to the constructor, which
 * reads them once.
 */
package app.auth.api

import com.vk.api.external.ExternalApiRequest
import com.vk.api.sdk.ApiCallConfig
import com.vk.api.sdk.okhttp.ApiRequest

open class JalsaVelRequest(builder: Builder) : ApiRequest(builder) {
    val isSilent: Boolean
    val accessToken: String?
    val sid: String?
    val isPasswordRequired: Boolean

    /**
     * The values are copied when the request is constructed, so changing the builder afterwards
     * does not alter a request that is already built.
     */
    init {
        accessToken = builder.accessToken
        sid = builder.sid
        isSilent = builder.isSilent
        isPasswordRequired = builder.isPasswordRequired
    }

    open class Builder : ApiRequest.Builder() {
        @JvmField
        var accessToken: String? = null
        @JvmField
        var sid: String? = null
        @JvmField
        var isSilent = false
        @JvmField
        var isPasswordRequired = false
        open fun setAccessToken(accessToken: String?): Builder {
            this.accessToken = accessToken
            return this
        }

        open fun setSilent(isSilent: Boolean): Builder {
            this.isSilent = isSilent
            return this
        }

        open fun setSid(isSid: String?): Builder {
            sid = isSid
            return this
        }

        open fun setPasswordRequired(isPasswordRequired: Boolean): Builder {
            this.isPasswordRequired = isPasswordRequired
            return this
        }

        /**
         * Only an ExternalApiRequest config fills these fields. Any other config leaves them at
         * null or false after the base class has applied its own settings.
         */
        override fun fromConfig(api: ApiCallConfig): Builder {
            super.fromConfig(api)
            if (api is ExternalApiRequest) {
                setAccessToken(api.accessToken)
                setSid(api.sid)
                setSilent(api.isSilent)
                setMethod(api.method)
                setPasswordRequired(api.isPasswordRequired)
            }
            return this
        }

        /**
         * The override only narrows the return type, so calls chained after setMethod keep this
         * Builder's setters.
         */
        override fun setMethod(method: String): Builder {
            super.setMethod(method)
            return this
        }

        override fun build(): JalsaVelRequest {
            return JalsaVelRequest(this)
        }
    }
}
