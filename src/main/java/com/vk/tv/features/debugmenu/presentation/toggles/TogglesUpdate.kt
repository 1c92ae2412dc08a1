/*
 * Patches that TogglesPresenter applies: NoChanges when there are no toggles, otherwise Update
 * with the toggles split into local and remote.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import com.vk.toggle.FeatureToggles
import holder.MviPatch

sealed interface TogglesUpdate : MviPatch {
    object NoChanges : TogglesUpdate
    data class Update(
        val localToggles: List<FeatureToggles.Toggle>,
        val remoteToggles: List<FeatureToggles.Toggle>
    ) : TogglesUpdate
}
