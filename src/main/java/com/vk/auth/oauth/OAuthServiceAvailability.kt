/*
 * Decides which OAuth services are present in the build by checking whether a known class from
 * each service's module can be loaded. getAvailableServices and isAvailable share one
 * service-to-class table, so a service missing from the table is never available.
 */
package com.vk.auth.oauth

internal object OAuthServiceAvailability {

    private val SERVICE_CLASS_NAMES = mapOf(
        VkOAuthService.MAILRU to "com.vk.oauth.mail.VkMailOAuthHelper",
        VkOAuthService.OK to "com.vk.oauth.ok.VkOkAuthActivity",
        VkOAuthService.ESIA to "com.vk.auth.oauth.esia.VkEsiaOauthManager",
        VkOAuthService.FAKE_VK to "com.vk.auth.self.ui.VkFullscreenSelfLoginView",
        VkOAuthService.SBER to "com.vk.oauth.sber.VkSberOAuthProvider",
        VkOAuthService.YANDEX to "com.vk.oauth.yandex.VkYandexOAuthProvider",
        VkOAuthService.TINKOFF to "com.vk.oauth.tinkoff.VkTinkoffOAuthProvider"
    )

    fun getAvailableServices(): List<VkOAuthService> {
        // mapOf and filter keep insertion order, so the list follows the table's declaration
        // order.
        return SERVICE_CLASS_NAMES
            .filter { isClassAvailable(it.value) }
            .keys
            .toList()
    }

    fun isAvailable(service: VkOAuthService): Boolean {
        return SERVICE_CLASS_NAMES[service]?.let { isClassAvailable(it) } ?: false
    }

    private fun isClassAvailable(className: String): Boolean {
        return try {
            // Class.forName also initialises the class, so its static initialisers run on the
            // first successful check.
            Class.forName(className)
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun isTinkoffVerificationAvailable(): Boolean {
        return isClassAvailable("com.vk.oauth.tinkoff.verification.VkTinkoffVerificationProvider")
    }

    // Только ESIA и Tinkoff; Tinkoff также доступен через провайдер верификации
    fun isAvailableWithVerification(service: VkOAuthService): Boolean {
        if (service !in arrayOf(VkOAuthService.ESIA, VkOAuthService.TINKOFF)) return false
        // For example, a build with only the Tinkoff verification module gives true for TINKOFF
        // even though isAvailable(TINKOFF) is false. ESIA needs its own class.
        return isAvailable(service) || (service == VkOAuthService.TINKOFF && isTinkoffVerificationAvailable())
    }
}
