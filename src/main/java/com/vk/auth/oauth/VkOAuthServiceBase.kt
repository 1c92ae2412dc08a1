/*
 * A sealed set of four route kinds, each only wrapping a VkOAuthService; an exhaustive when over
 * VkOAuthServiceBase must handle all four.
 */
package com.vk.auth.oauth

sealed class VkOAuthServiceBase(val service: VkOAuthService) {

    class VkOAuthAuthRoute(service: VkOAuthService) : VkOAuthServiceBase(service)

    class VkOAuthActivationRoute(service: VkOAuthService) : VkOAuthServiceBase(service)

    class VkOAuthSilentRoute(service: VkOAuthService) : VkOAuthServiceBase(service)

    class VkOAuthRedirectRoute(service: VkOAuthService) : VkOAuthServiceBase(service)
}
