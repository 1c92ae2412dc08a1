/*
 * Events the settings screen sends: restore focus, close the snackbar, and an autoplay switch
 * click with its new checked state.
 */
package com.vk.tv.features.settings.presentation

import app.contracts.Event2

sealed interface TvSettingsAction : Event2 {

    data object RestoreFocus : TvSettingsAction

    data object CloseSnackbar : TvSettingsAction

    data class OnAutoplaySwitchClicked(val isChecked: Boolean) : TvSettingsAction

}
