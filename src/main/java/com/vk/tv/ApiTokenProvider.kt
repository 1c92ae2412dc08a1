package com.vk.tv

import com.vk.api.base.ApiHolder

internal object ApiTokenProvider : () -> String {
    override fun invoke(): String {
        // Reads the access token from the API manager's config on each call.
        return ApiHolder.getManager().getConfig().getAccessToken()
    }
}
