/*
 * Lists the actions EcosystemSwitcherPresenter.handleAction handles: objects carry no data, while
 * the data classes carry the retry flag, loading field config, user or profile configuration that
 * the handler passes on; Init is the presenter's initial action.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import accounts.User2
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import app.contracts.Event2
import ecosystem.config.EcosystemProfileConfiguration

internal sealed class SwitcherAction : Event2 {
    object Init : SwitcherAction()
    object SwitchAccount : SwitcherAction()
    object Logout : SwitcherAction()
    object OpenLk : SwitcherAction()
    object OpenRecommendations : SwitcherAction()
    object Close : SwitcherAction()
    data class ShowError(val isRetryButtonVisible: Boolean) : SwitcherAction()
    data class ShowLoading(
        val ecoplateLoadingVisibleFieldsConfig: EcoplateLoadingVisibleFieldsConfig
    ) : SwitcherAction()
    data class ShowUserData(val user: User2) : SwitcherAction()
    data class UpdateConfiguration(val config: EcosystemProfileConfiguration) : SwitcherAction()
    object Reset : SwitcherAction()
}
