/*
 * Pure state transitions for the settings screen. Each change returns a copy of Main with only the
 * affected fields replaced.
 */
package com.vk.tv.features.settings.presentation

import com.vk.mvi.core.base.ViewlessBase
import tvsettings.TvSettingItem

class SettingsReducer(
    model: SettingsState,
) : ViewlessBase<SettingsAction, SettingsState>(model) {

    override fun reduce(model: SettingsState, change: SettingsAction): SettingsState {
        return when (change) {
            // The inner whens cover only Main, so adding another SettingsState subtype makes them
            // fail to compile until it is handled.
            SettingsAction.RestoreFocus -> when (model) {
                is SettingsState.Main ->
                    model.copy(focus = SettingsFocusTarget.DefaultFocusTarget())
            }
            is SettingsAction.ChangeAutoplaySetting -> when (model) {
                is SettingsState.Main ->
                    model.copy(
                        currentItem = TvSettingItem.Default,
                        autoplayEnabled = change.isChecked,
                        showSnackBar = true,
                    )
            }
            // Closing the snackbar only clears the flag; the autoplay value set with it stays as
            // it is.
            SettingsAction.CloseSnackbar -> when (model) {
                is SettingsState.Main ->
                    model.copy(showSnackBar = false)
            }
        }
    }

}
