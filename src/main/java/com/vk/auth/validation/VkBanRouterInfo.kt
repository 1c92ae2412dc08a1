package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo

/**
 * Opens the screen of a banned account, with the [messages] the server gave.
 */
data class VkBanRouterInfo(
    val messages: List<String>,
    val authMetaInfo: VkAuthMetaInfo,
)
