/*
 * Inputs that the switcher store reduces into a new state. Loading, UserData and Error replace the
 * scene state and keep the current configuration, while UpdateConfiguration changes only the
 * configuration.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import account.User
import app.contracts.Effect
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import ecosystem.config.EcosystemProfileConfiguration

internal sealed class EcosystemSwitcherIntent: Effect {

    data class Loading(
        val ecoplateLoadingVisibleFieldsConfig: EcoplateLoadingVisibleFieldsConfig = EcoplateLoadingVisibleFieldsConfig.default
    ) : EcosystemSwitcherIntent()

    data class UpdateConfiguration(val viewConfiguration: EcosystemProfileConfiguration) : EcosystemSwitcherIntent()

    data class UserData(val user: User) : EcosystemSwitcherIntent()

    data class Error(val isRetryButtonVisible: Boolean) : EcosystemSwitcherIntent()
}
