package com.vk.auth.validation

/**
 * Opens the change-phone screen of the account whose token is [accessToken].
 */
data class VkChangePhoneRouterInfo(val accessToken: String?)
