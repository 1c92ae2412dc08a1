/*
 * Screen state: IdleState when there are no features, otherwise Main with changed toggles,
 * unchanged toggles and the switch flag.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.State
import com.vk.toggle.FeatureToggles.Toggle

sealed interface TogglesState : State {
    object IdleState : TogglesState
    data class Main(
        val localToggles: List<Toggle>,
        val remoteToggles: List<Toggle>,
        val newSwitchEnabled: Boolean
    ) : TogglesState
}
