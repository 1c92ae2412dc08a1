/*
 * Message TogglesFeature patches into TogglesReducer: NoUpdate when no features exist, else Update
 * with the split toggle lists.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.Effect
import com.vk.toggle.FeatureToggles.Toggle

sealed interface ToggleUpdate : Effect {
    object NoUpdate : ToggleUpdate
    data class Update(
        val localToggles: List<Toggle>,
        val remoteToggles: List<Toggle>,
        val newSwitchEnabled: Boolean
    ) : ToggleUpdate
}
