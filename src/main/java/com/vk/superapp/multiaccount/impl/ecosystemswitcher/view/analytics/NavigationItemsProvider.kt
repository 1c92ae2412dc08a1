/*
 * Builds the option list and security snapshot attached to each navigation analytics event, both
 * from the first user in LoginViewState. getNavigationItems adds items in a fixed order, based on
 * that user's security status, whether a UI mode is present and the view configuration.
 * getSecurityStatusInfo packages the status, device count and profile-secret flags.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.analytics

import accounts.EcosystemStats
import accounts.LoginViewState
import com.vk.core.extensions.toOptionalBoolean
import com.vk.core.extensions.toOptionalInt
import com.vk.stat.sak.scheme.SchemeStatSak.EcosystemNavigationItem
import com.vk.stat.sak.scheme.SchemeStatSak.EcosystemNavigationOptionItem
import com.vk.superapp.multiaccount.api.SwitcherUiMode
import com.vk.superapp.multiaccount.api.UserSecurityStatus
import ecosystem.config.ViewConfigurationType

internal class NavigationItemsProvider(
    private val dataSource: LoginViewState,
    private val uiMode: SwitcherUiMode?
) {
    fun getNavigationItems(state: ViewConfigurationType?): List<EcosystemNavigationOptionItem> {
        // With no users the list is empty, and getSecurityStatusInfo returns null, so such events
        // carry neither items nor security info.
        val forCurrentUser = dataSource.users().firstOrNull() ?: return emptyList()
        val result = mutableListOf<EcosystemNavigationOptionItem>()

        // AVATAR is listed only when UserSecurityStatus.isSecure rejects the current status code.
        if (!UserSecurityStatus.isSecure(forCurrentUser.account().securityStatus())) {
            result.add(
                EcosystemNavigationOptionItem(
                    type_vkid_ecosystem_navigation_item = EcosystemNavigationItem.AVATAR,
                    type_vkid_ecosystem_navigation_item_value = EcosystemNavigationOptionItem.Values.ECOSYSTEM
                )
            )
        }

        result.add(
            EcosystemNavigationOptionItem(
                type_vkid_ecosystem_navigation_item = EcosystemNavigationItem.VKID_LK,
                type_vkid_ecosystem_navigation_item_value = EcosystemNavigationOptionItem.Values.ECOSYSTEM
            )
        )

        // SWITCHER is listed whenever a UI mode was given, whatever its kind.
        if (uiMode != null) {
            result.add(
                EcosystemNavigationOptionItem(
                    type_vkid_ecosystem_navigation_item = EcosystemNavigationItem.SWITCHER,
                    type_vkid_ecosystem_navigation_item_value = EcosystemNavigationOptionItem.Values.MULTIACCOUNT
                )
            )
        }

        val isDefaultState = state is ViewConfigurationType.DefaultViewConfigurationType

        // Example: a null mode in the default state gives ECOSYSTEM; Ecoplate in the default state
        // gives VK; EcoplateLK gives ECOSYSTEM in any state; any other mode outside the default
        // state gives VK.
        val useEcosystemValue = (uiMode !is SwitcherUiMode.Ecoplate && isDefaultState) || uiMode is SwitcherUiMode.EcoplateLK
        val logoutItem = EcosystemNavigationOptionItem(
            type_vkid_ecosystem_navigation_item = EcosystemNavigationItem.LOGOUT,
            type_vkid_ecosystem_navigation_item_value = if (useEcosystemValue) EcosystemNavigationOptionItem.Values.ECOSYSTEM else EcosystemNavigationOptionItem.Values.VK
        )

        // Example: a null mode outside the default state yields only the optional AVATAR and
        // VKID_LK; a null mode in the default state adds LOGOUT with ECOSYSTEM last.
        if (isDefaultState || uiMode != null) {
            result.add(logoutItem)
        }
        return result
    }

    fun getSecurityStatusInfo(): EcosystemStats.SecurityInfo? {
        // The profile secret counts as fine when either flag is exactly true; null flags count as
        // false.
        val forCurrentUser = dataSource.users().firstOrNull() ?: return null
        return EcosystemStats.SecurityInfo(
            status = UserSecurityStatus.fromCode(forCurrentUser.account().securityStatus()),
            countDevices = forCurrentUser.account().devicesCount().toOptionalInt(),
            isProfileSecretIsFine = (forCurrentUser.account().isProfileSecretSet() == true ||
                    forCurrentUser.account().isProfileSecretChecked() == true).toOptionalBoolean()
        )
    }
}
