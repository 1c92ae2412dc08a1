package com.vk.api.sdk

/**
 * The API client's configuration. Here only what the app reads of it: the API host requests go
 * to when no other host is set.
 */
class VKApiConfig {

    companion object {
        /**
         * The default API host. The client's own default is not in the tree; this is the API
         * host the app's code names (ApiHostStore).
         */
        const val DEFAULT_API_DOMAIN = "api.vkvideo.ru"

        @JvmStatic
        fun getDefaultApiDomain(): String = DEFAULT_API_DOMAIN
    }
}
