/*
 * Names the purpose an OAuth flow is started for; VkOAuthRouterInfo stores it by name.
 */
package com.vk.auth.oauth

enum class VkOAuthGoal {
    AUTH,
    ACTIVATION,
    ADDITIONAL_OAUTH_AUTH
}
