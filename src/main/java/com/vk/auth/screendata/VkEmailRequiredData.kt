package com.vk.auth.screendata

import com.vk.superapp.api.exceptions.AuthException
import com.vk.auth.main.VkAuthMetaInfo

/**
 * The sign-up asks for an email: the address is [username]@[domain], [domain] one of [domains];
 * [ads] is whether the user agrees to get ads there.
 */
data class VkEmailRequiredData(
    val domains: List<String>,
    val domain: String,
    val username: String,
    val ads: Boolean,
    val sid: String?,
    val authMetaInfo: VkAuthMetaInfo,
) {
    companion object {
        /** The email the sign-up's [exception] asks for, in session [sid]. */
        fun create(
            exception: AuthException.EmailSignUpRequiredException,
            sid: String?,
            vkAuthMetaInfo: VkAuthMetaInfo,
        ): VkEmailRequiredData =
            VkEmailRequiredData(exception.domains, exception.domain, exception.username, exception.ads, sid, vkAuthMetaInfo)
    }
}
