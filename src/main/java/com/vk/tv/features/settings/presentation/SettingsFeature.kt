/*
 * Turns settings screen actions into reducer changes, saving the autoplay choice to
 * TvSettingsStorage before the state is patched. When no earlier state is passed in, a default
 * Main state is built in the companion. The factory reads the custom-switch feature flag and hands
 * it into that default state.
 */
package com.vk.tv.features.settings.presentation

import com.vk.core.util.LazyUtils.lazyNone
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import app.contracts.Action
import app.holder.Injectable
import kotlinx.collections.immutable.persistentListOf
import tvsettings.TvSettingItem
import tvsettings.TvSettingsStorage

class SettingsFeature(
    state: SettingsState?,
    newSwitchEnabled: Boolean
) : BaseViewModel<Action, SettingsState, TvSettingsAction, SettingsAction>(
    null,
    SettingsReducer(state.orDefault(newSwitchEnabled))
) {

    /**
     * Each UI action maps to exactly one patch; only the autoplay click also has a side effect
     * outside the state.
     */
    override fun handleAction(state: SettingsState, action: TvSettingsAction) {
        when (action) {
            is TvSettingsAction.OnAutoplaySwitchClicked -> {
                // Saving first means that any Main built later without an explicit autoplay value
                // reads the new choice through its default.
                TvSettingsStorage.save(action.isChecked)
                patch(SettingsAction.ChangeAutoplaySetting(action.isChecked))
            }
            TvSettingsAction.CloseSnackbar -> patch(SettingsAction.CloseSnackbar)
            TvSettingsAction.RestoreFocus -> patch(SettingsAction.RestoreFocus)
        }
    }

    class SettingsFeatureFactory : FeatureFactory<SettingsFeature, SettingsState>, Injectable {

        override fun createFeature(state: SettingsState?): SettingsFeature {
            // The delegate is read as soon as it is passed to the constructor below, so the flag
            // is checked once per created feature.
            val newSwitchEnabled by lazyNone { TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_SWITCH.isEnabled() }
            return SettingsFeature(
                state = state,
                newSwitchEnabled = newSwitchEnabled
            )
        }

    }

    private companion object {

        /**
         * A non-null state, such as one being restored, is returned unchanged, and the flag is
         * then ignored; only null produces the default.
         */
        private fun SettingsState?.orDefault(newSwitchEnabled: Boolean): SettingsState {
            return this ?: SettingsState.Main(
                settingList = persistentListOf<TvSettingItem>().builder().run {
                    // With the autoplay toggle off, the list stays empty, while currentItem is
                    // still set to Default.
                    if (FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SETTING_AUTOPLAY)) {
                        add(TvSettingItem.Default)
                    }
                    build()
                },
                focus = SettingsFocusTarget.DefaultFocusTarget(),
                currentItem = TvSettingItem.Default,
                newSwitchEnabled = newSwitchEnabled
            )
        }

    }

}
