// Stand-in for the external VK sign-in module of the sign-in SDK (not rebuilt here): the request the app
// hands to the provider of the sign-in uri.
package com.vk.auth.oauth.vk

object VkExternalAuth {

    sealed class VkExternalAuthRequest {
        abstract val apiVersion: String
        abstract val uuid: String
        abstract val redirectUrl: String
        abstract val codeChallenge: String?
        abstract val state: String?

        data class Default(
            override val apiVersion: String,
            override val uuid: String,
            override val redirectUrl: String,
            override val codeChallenge: String?,
            override val state: String?,
        ) : VkExternalAuthRequest()

        data class WithProvider(
            val provider: String,
            override val apiVersion: String,
            override val uuid: String,
            override val redirectUrl: String,
            override val codeChallenge: String?,
            override val state: String?,
        ) : VkExternalAuthRequest()
    }
}
