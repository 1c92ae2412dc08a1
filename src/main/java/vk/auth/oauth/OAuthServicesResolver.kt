/*
 * Splits a list of OAuth services into enabled and disabled service infos according to a feature
 * toggle. Null input gives two empty lists. When the feature check is false or the toggle lookup
 * returns null, every service is disabled; otherwise only services named in the toggle's list are
 * enabled. Services whose info mapping yields null are dropped from both lists.
 */
package vk.auth.oauth

import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthServiceInfo
import com.vk.superapp.core.utils.f_2
import com.vk.toggle.anonymous.SakFeatures

internal class OAuthServicesResolver {

    /**
     * Resolve OAuth services availability
     * */
    fun resolve(
        availableOAuthServices: List<VkOAuthService>?
    ): EnabledAndDisabledOAuthServices {
        if (availableOAuthServices == null) {
            return EnabledAndDisabledOAuthServices()
        }
        val enabledAndDisabledServices = if (SakFeatures.b.a().F(SakFeatures.Type.FEATURE_VKC_AVAILABLE_OAUTH_LIST)) {
            val availableListToggle = SakFeatures.b.a().v(SakFeatures.Type.FEATURE_VKC_AVAILABLE_OAUTH_LIST)
            if (availableListToggle == null) {
                f_2.a.a("[OauthServicesAvailabilityResolver] OAuth list feature disabled")
                EnabledAndDisabledOAuthServices(
                    disabledServices = availableOAuthServices.mapNotNull { VkOAuthServiceInfo.a.a(it) }
                )
            } else {
                // If the toggle has no list, the allowed set is empty and every service ends up
                // disabled.
                val allowedList = availableListToggle.i()?.toServiceSet().orEmpty()
                val enabled = availableOAuthServices.filter { it in allowedList }
                // Subtraction removes every occurrence, so duplicates stay together: [A, B, A]
                // with allowed {A} gives enabled [A, A] and disabled [B].
                val disabled = availableOAuthServices - enabled.toSet()
                EnabledAndDisabledOAuthServices(
                    enabledServices = enabled.mapNotNull { VkOAuthServiceInfo.a.a(it) },
                    disabledServices = disabled.mapNotNull { VkOAuthServiceInfo.a.a(it) },
                )
            }
        } else {
            f_2.a.a("[OauthServicesAvailabilityResolver] OAuth list feature disabled")
            EnabledAndDisabledOAuthServices(
                disabledServices = availableOAuthServices.mapNotNull { VkOAuthServiceInfo.a.a(it) }
            )
        }
        return enabledAndDisabledServices
    }

    /**
     * OAuth services split into enabled and disabled ones
     */
    data class EnabledAndDisabledOAuthServices(
        val enabledServices: List<VkOAuthServiceInfo> = emptyList(),
        val disabledServices: List<VkOAuthServiceInfo> = emptyList()
    )

    private companion object {
        /**
         * Names that fromName maps to null are skipped, and duplicates collapse in the set.
         */
        fun List<String>.toServiceSet(): Set<VkOAuthService> {
            return mapNotNull { VkOAuthService.fromName(it) }.toSet()
        }
    }
}
