/*
 * Lists feature toggles from LocalToggleStorage in two groups, local and remote, and lets the user
 * switch them. LoadToggles is the initial action: it builds a TogglesUpdate and applies it at
 * once. OnToggleClicked first sets the toggle's flag in memory. It then saves the toggle and,
 * after a 300 ms delay, rebuilds and applies the whole update, which the reducer turns into screen
 * state.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import com.vk.mvi.core.base.BaseMviPresenter
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.FeatureValue
import reactive.DeferredCompletable
import toggleprefs.LocalToggleStorage
import java.util.concurrent.TimeUnit

class TogglesPresenter :
    BaseMviPresenter<TogglesScreenState, TogglesState, TogglesAction, TogglesUpdate>(
        initial = TogglesAction.LoadToggles,
        reducer = TogglesReducer()
    ) {

    private val toggleRepository = LocalToggleStorage(FeatureToggles)

    override fun handleAction(
        state: TogglesState,
        action: TogglesAction
    ) {
        when (action) {
            is TogglesAction.LoadToggles -> {
                val update = buildState()
                applyPatch(update)
            }
            is TogglesAction.OnToggleClicked -> {
                action.toggle.setEnabled(action.isChecked)
                // The rebuild is chained after the save and the delay, so it reads storage only
                // after the save has run.
                DeferredCompletable.fromCallable { toggleRepository.saveToggle(action.toggle) }.delay(
                    300, TimeUnit.MILLISECONDS
                ).launch { applyPatch(buildState()) }
            }
        }
    }

    private fun buildState() : TogglesUpdate {
        val localToggles = mutableListOf<FeatureValue>()
        val remoteToggles = mutableListOf<FeatureValue>()
        toggleRepository.toggles.forEach { toggle ->
            if (toggleRepository.isLocalToggle(toggle.key)) {
                localToggles.add(toggle)
            } else {
                remoteToggles.add(toggle)
            }
        }
        // NoChanges is returned only when storage holds no toggles at all; a single toggle of
        // either kind gives an Update.
        return if (localToggles.isEmpty() && remoteToggles.isEmpty()) {
            TogglesUpdate.NoChanges
        } else {
            TogglesUpdate.Update(localToggles, remoteToggles)
        }
    }

}
