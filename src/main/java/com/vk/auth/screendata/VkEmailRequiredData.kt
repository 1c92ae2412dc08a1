package com.vk.auth.screendata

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
)
