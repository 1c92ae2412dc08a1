/*
 * Extends ExternalUserRequest with four more settings: a trusted-source flag, optional error codes
 * and two fake-marker flags. They are filled through the nested Builder and frozen when build()
 * runs. The Builder overrides each inherited setter to return its own type, so chained calls can
 * still reach the extra setters. copyFrom also maps ApiRequest properties onto the extra fields.
 */
package com.vk.api.internal.okhttp

import com.vk.api.internal.ApiRequest
import com.vk.api.sdk.w_2
import app.api.requests.ExternalUserRequest

class ExtendedApiRequest : ExternalUserRequest {
    val trustedSource : Boolean
    val errorCodes: IntArray?
    val isFakePushToken: Boolean
    val isFakeSafetyNet: Boolean

    /**
     * Each value is read once, so later builder changes don't reach this request. The errorCodes
     * array is shared by reference, though, so changing its contents later shows through here.
     */
    constructor(builder: Builder) : super(builder) {
        trustedSource = builder.trustedSource
        errorCodes = builder.errorCodes
        isFakePushToken = builder.isFakePushToken
        isFakeSafetyNet = builder.isFakeSafetyNet
    }

    class Builder : ExternalUserRequest.Builder() {
        var trustedSource = false
        /**
         * Null means no error codes were given.
         */
        var errorCodes: IntArray? = null
        var isFakePushToken = false
        var isFakeSafetyNet = false

        /**
         * Each inherited setter is overridden only to narrow the return type; the parent does the
         * work.
         */
        override fun setName(name: String?): ExtendedApiRequest.Builder {
            super.setName(name)
            return this
        }

        override fun put(name: String, value: String?): ExtendedApiRequest.Builder {
            super.put(name, value)
            return this
        }

        override fun putAll(params: Map<String, String>): ExtendedApiRequest.Builder {
            super.putAll(params)
            return this
        }

        override fun build(): ExtendedApiRequest {
            return ExtendedApiRequest(this)
        }

        override fun setEnabled(enabled: Boolean): ExtendedApiRequest.Builder {
            super.setEnabled(enabled)
            return this
        }

        /**
         * The parent copy runs first. For an ApiRequest, trustedSource comes from isCacheable,
         * errorCodes from f(), and the fake flags from isSecure and isRetryOnFailure. For any
         * other request the four extra fields keep their current values.
         */
        override fun copyFrom(request : w_2): Builder {
            super.copyFrom(request)

            if (request is ApiRequest) {
                setTrustedSource(request.isCacheable)
                setErrorCodes(request.f())
                setClient(request.client)
                setTag(request.tag)
                isFakePushToken = request.isSecure
                isFakeSafetyNet = request.isRetryOnFailure
            }
            return this
        }

        fun setErrorCodes(errorCodes: IntArray?): ExtendedApiRequest.Builder {
            this.errorCodes = errorCodes
            return this
        }

        override fun setVersion(value: String?): Builder {
            super.setVersion(value)
            return this
        }

        fun setTrustedSource(trustedSource: Boolean): ExtendedApiRequest.Builder {
            this.trustedSource = trustedSource
            return this
        }

        override fun setDescription(description: String?): ExtendedApiRequest.Builder {
            super.setDescription(description)
            return this
        }

        override fun setTitle(title: String?): ExtendedApiRequest.Builder {
            super.setTitle(title)
            return this
        }

        override fun setHost(value: String): ExtendedApiRequest.Builder {
            super.setHost(value)
            return this
        }
    }
}
