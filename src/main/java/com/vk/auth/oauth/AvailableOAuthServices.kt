/*
 * Builds, once per instance, the list of OAuth services offered to the user. It can hold at most
 * ESIA, which is added only when the remote feature toggle lists its key and
 * OAuthServiceAvailability finds its class.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.toggle.anonymous.SakFeatures

internal class AvailableOAuthServices(context: Context) {
    // Храним только application context
    private val appContext: Context = context.applicationContext
    /**
     * Computed on the first getServices call and kept for the life of this instance, so later
     * toggle changes are not picked up.
     */
    private val services = lazy {
        ArrayList<VkOAuthService>(2).also {
            // ESIA включается тогглом и только при подключённом модуле
            if (isEsiaEnabled()) {
                if (OAuthServiceAvailability.isAvailable(VkOAuthService.ESIA)) {
                    it += VkOAuthService.ESIA
                }
            }
        }
    }

    fun getServices(): List<VkOAuthService> {
        return services.value
    }

    private fun isFeatureEnabledFor(item: String): Boolean {
        val featureToggle = SakFeatures.toggles().getFeature(SakFeatures.Type.FEATURE_OAUTH_TOGGLE)
        // The toggle value is a comma-separated list of keys, for example "esia,ok" gives {esia,
        // ok}. Entries are not trimmed.
        val featureItems = featureToggle?.getValue()?.split(',')?.toSet()
        // True only if the toggle exists, is enabled and contains the item exactly; a null value
        // makes featureItems null and gives false.
        return featureToggle != null && featureToggle.isEnabled() && featureItems?.contains(item) == true
    }

    private fun isEsiaEnabled(): Boolean {
        return isFeatureEnabledFor(ESIA_KEY)
    }

    companion object {
        private const val ESIA_KEY = "esia"
    }
}
