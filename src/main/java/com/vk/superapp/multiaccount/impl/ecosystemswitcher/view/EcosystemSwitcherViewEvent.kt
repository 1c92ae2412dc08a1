/*
 * Lists the events the ecosystem switcher view can receive, as a sealed interface so that handlers
 * must cover every case. Singleton objects carry no data, while data classes carry a user, a
 * loading field setup, tooltip text, an error retry flag or a page with its token.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import androidx.annotation.StringRes
import com.vk.superapp.bridges.dto.LkPage
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import user.User

internal sealed interface EcosystemSwitcherViewEvent {

    object Dismiss : EcosystemSwitcherViewEvent

    data class ShowUser(val user: User) : EcosystemSwitcherViewEvent

    data class ShowLoading(val ecoplateLoadingVisibleFieldsConfig: EcoplateLoadingVisibleFieldsConfig = EcoplateLoadingVisibleFieldsConfig.default) : EcosystemSwitcherViewEvent

    data class ShowSecurityTooltip(@StringRes val securityTooltipTextId: Int) : EcosystemSwitcherViewEvent

    data class ShowError(val isRetryButtonVisible: Boolean) : EcosystemSwitcherViewEvent

    data class OpenLk(val accessToken: String, val lkPage: LkPage) : EcosystemSwitcherViewEvent

    object Reset : EcosystemSwitcherViewEvent

    object Idle : EcosystemSwitcherViewEvent
}
