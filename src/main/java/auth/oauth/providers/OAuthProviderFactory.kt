/*
 * Contract that maps an OAuth service to the activity handler created for it.
 */
package auth.oauth.providers

import com.vk.auth.oauth.OAuthActivityHandler
import com.vk.auth.oauth.VkOAuthService

interface OAuthProviderFactory {
    fun createProvider(service: VkOAuthService): OAuthActivityHandler
}
