package auth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthService

/**
 * What a sign-in screen tells the ones who wait on it (VkAuth's callbacks): the user signed in,
 * chose an outer service, or chose to sign in another way. Each is optional.
 */
interface AuthCallback {
    fun onAuth(authResult: AuthResult) = Unit

    fun onOAuthServiceSelected(service: VkOAuthService) = Unit

    fun onAnotherWayAuth() = Unit
}
