/*
 * Drives the debug toggles screen on top of DebugFeatureController. The initial action and each
 * toggle click end in getState, which splits the sorted features into changed and unchanged lists
 * and patches the result into TogglesReducer. A click first flips the toggle and saves it.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import com.vk.core.util.LazyUtils.lazyNone
import com.vk.mvi.core.base.BasePresenter
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.debug.DebugFeatureController
import com.vk.tv.base.toggles.TvAppFeatures
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit

class TogglesFeature : BasePresenter<
    TogglesScreenState,
    TogglesState,
    TogglesAction,
    ToggleUpdate>(
    initialAction = TogglesAction.InitAction,
    reducer = TogglesReducer()
) {
    val debugToggles = DebugFeatureController(FeatureToggles.ToggleRegistry)

    private val smartTvSwitchEnabled = lazyNone {
        TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_SWITCH.isEnabled()
    }

    override fun handleAction(state: TogglesState, action: TogglesAction) {
        when (action) {
            is TogglesAction.InitAction -> patch(getState())
            is TogglesAction.OnToggleClicked -> {
                action.toggle.setEnabled(action.isChecked)
                // The toggle is saved with a delay, then the lists are rebuilt
                Completable.fromAction { debugToggles.save(action.toggle) }
                    .delay(SAVE_DELAY, TimeUnit.MILLISECONDS)
                    .subscribeWithDefaults(postAction = { patch(getState()) })
            }
        }
    }

    fun isSwitchEnabled() = smartTvSwitchEnabled.value

    private fun getState(): ToggleUpdate {
        val localToggles = arrayListOf<Toggle>()
        val remoteToggles = arrayListOf<Toggle>()

        debugToggles.getSortedFeatures().forEach { toggle ->
            val isChanged = debugToggles.hasChanged(toggle.key)
            // For sorted features A (changed), B and C the result is local [A] and remote [B, C],
            // each list keeping the sorted order.
            if (isChanged) {
                localToggles.add(toggle)
            } else {
                remoteToggles.add(toggle)
            }
        }

        // Both lists are empty only when the controller returns no features at all.
        return if (localToggles.isEmpty() && remoteToggles.isEmpty()) {
            ToggleUpdate.NoUpdate
        } else {
            ToggleUpdate.Update(localToggles, remoteToggles, isSwitchEnabled())
        }
    }

    companion object {
        private const val SAVE_DELAY = 300L
    }
}
