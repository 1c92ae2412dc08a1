package oauthconfig

import android.content.Context
import auth.oauth.providers.OAuthProviderFactoryImpl
import com.vk.auth.oauth.OAuthFragmentHandler
import com.vk.auth.oauth.VkOAuthService

/**
 * Makes the sign-in handler of an outside service: the service's provider module, which for a
 * fragment-driven sign-in is an [OAuthFragmentHandler].
 */
internal class OAuthConfigFactory(private val context: Context) {

    /** Throws IllegalStateException when the service's module is missing or drives no fragment. */
    fun createHandler(service: VkOAuthService): OAuthFragmentHandler =
        OAuthProviderFactoryImpl(context).createProvider(service) as? OAuthFragmentHandler
            ?: error("The $service provider takes no fragment.")
}
