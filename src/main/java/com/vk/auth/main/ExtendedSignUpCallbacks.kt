/*
 * Adds skip, restore, logout and OAuth-selection hooks to SignUpCallbacks, each a no-op by
 * default.
 */
package com.vk.auth.main

import com.vk.auth.oauth.VkOAuthService
import com.vk.superapp.bridges.LogoutReason

interface ExtendedSignUpCallbacks : SignUpCallbacks {
    fun onSkipLogin() {}

    fun onRestore() {}

    fun onLogout(reason: LogoutReason) {}

    fun onOAuthServiceSelected(service: VkOAuthService) {}
}
