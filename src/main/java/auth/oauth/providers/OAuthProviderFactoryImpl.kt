/*
 * Builds the OAuth activity handler for Sber, Yandex or Tinkoff by loading a fixed class name
 * reflectively and calling its Context constructor. The provider classes are therefore needed only
 * at runtime. Any other service, or a class that cannot be found, ends in IllegalStateException.
 */
package auth.oauth.providers

import android.content.Context
import com.vk.auth.oauth.OAuthActivityHandler
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.VkOAuthService.SBER
import com.vk.auth.oauth.VkOAuthService.TINKOFF
import com.vk.auth.oauth.VkOAuthService.YANDEX

internal class OAuthProviderFactoryImpl(val context: Context) : OAuthProviderFactory {

    /**
     * The else branch covers every service without an entry here and fails with the service name.
     */
    override fun createProvider(service: VkOAuthService): OAuthActivityHandler = when (service) {
        SBER -> instantiateProvider(service, sberOauthProviderClassName)
        YANDEX -> instantiateProvider(service, yandexOauthProviderClassName)
        TINKOFF -> instantiateProvider(service, tinkoffOauthProviderClassName)
        else -> error("Unsupported oauth service: $service.")
    }

    fun instantiateProvider(
        service: VkOAuthService,
        className: String
    ): OAuthActivityHandler = try {
        // Needs a public constructor that takes exactly a Context. Only ClassNotFoundException is
        // mapped to the dependency message; other reflection or cast failures pass through
        // unchanged.
        Class.forName(className)
            .getConstructor(Context::class.java)
            .newInstance(context) as OAuthActivityHandler
    } catch (ex: ClassNotFoundException) {
        error("Could not find dependencies for $service oauth service.")
    }

    private companion object {
        const val sberOauthProviderClassName = "com.vk.oauth.sber.VkSberOAuthProvider"
        const val yandexOauthProviderClassName = "com.vk.oauth.yandex.VkYandexOAuthProvider"
        const val tinkoffOauthProviderClassName = "com.vk.oauth.tinkoff.VkTinkoffOAuthProvider"
    }
}
