/*
 * Changes that the settings reducer applies to the state, one per kind of update.
 */
package com.vk.tv.features.settings.presentation

import app.contracts.Effect

sealed interface SettingsAction : Effect {

    data class ChangeAutoplaySetting(val isChecked: Boolean): SettingsAction

    data object RestoreFocus: SettingsAction

    data object CloseSnackbar: SettingsAction

}
