/*
 * Reads the access token from ApiConfig.env afresh on each invocation, so a changed token is
 * picked up by the next call.
 */
package com.vk.tv

import com.vk.api.request.core.ApiConfig

internal object ApiTokenProvider : () -> String {
    override fun invoke(): String {
        return ApiConfig.env.getAccessToken()
    }
}
