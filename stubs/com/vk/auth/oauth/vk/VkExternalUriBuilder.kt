// Stand-in for the external VK sign-in module of the sign-in SDK (not rebuilt here): the sign-in uri of a
// provider app, with the values set on the builder as query parameters.
package com.vk.auth.oauth.vk

import android.net.Uri

class VkExternalUriBuilder {
    private val params = LinkedHashMap<String, String>()

    fun setUuid(uuid: String) = apply { params["uuid"] = uuid }

    fun setRedirectUrl(url: String) = apply { params["redirect_uri"] = url }

    fun enableCodeVerifier() = apply { params["code_challenge_method"] = "S256" }

    fun setState(state: String) = apply { params["state"] = state }

    fun setCodeChallenge(challenge: String) = apply { params["code_challenge"] = challenge }

    /** The uri opens the provider's package: its scheme is the package name. */
    fun build(provider: String): Uri = Uri.Builder().scheme(provider).authority("external-auth").apply {
        params.forEach { (k, v) -> appendQueryParameter(k, v) }
    }.build()
}
