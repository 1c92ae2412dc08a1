/*
 * Hands out JalsaVelSession objects for OAuth services whose provider is both listed as supported
 * and present in the build. Factories are built once, filtered through OAuthServiceAvailability.
 * The first request for a service runs its factory with the caller's context, and the resulting
 * provider is cached by service.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.oauth.mail.MailJalsaVelInfoProvider
import com.vk.jalsavel.client.MainThreadJalsaVelSession
import com.vk.jalsavel.client.JalsaVelProvider
import com.vk.jalsavel.client.JalsaVelSession
import com.vk.log.L as AppLogger

internal object JalsaVelProviderRegistry {

    /**
     * Providers are created once per service and reused. Each call still wraps one in a new
     * MainThreadJalsaVelSession.
     */
    private val clientCache = HashMap<VkOAuthService, JalsaVelProvider>(1)

    private val SUPPORTED_SERVICES = setOf(
        VkOAuthService.MAILRU
    )

    /**
     * Built when the object initialises, so class availability is checked only once; a service
     * missing then stays without a factory for the whole process.
     */
    private val factories = buildFactories()

    fun getJalsaVelClient(service: VkOAuthService, context: Context): JalsaVelSession? =
        createJalsaVelClient(context, service)

    private fun createJalsaVelClient(
        context: Context,
        service: VkOAuthService
    ): JalsaVelSession? {
        // The cache is checked first, then the factory. A missing factory or a null factory result
        // returns null and caches nothing, so a null result is retried on the next call.
        val provider = clientCache[service] ?: factories[service]?.invoke(context)?.also {
            clientCache[service] = it
        } ?: return null
        return MainThreadJalsaVelSession(provider)
    }

    private fun buildFactories(): Map<VkOAuthService, (Context) -> JalsaVelProvider?> {
        val supportedServices = SUPPORTED_SERVICES.filter { OAuthServiceAvailability.isAvailable(it) }
        return buildMap {
            supportedServices.forEach { service ->
                when (service) {
                    // The constructor reference serves as the factory, so the provider is built
                    // with the Context of the first request that reaches it.
                    VkOAuthService.MAILRU -> put(VkOAuthService.MAILRU, ::MailJalsaVelInfoProvider)
                    else -> AppLogger.d("Unknown provider $service")
                }
            }
        }
    }
}
