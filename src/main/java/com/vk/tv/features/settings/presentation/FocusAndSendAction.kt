/*
 * Moves focus to the given requester, then dispatches a restore-focus action to the settings
 * feature.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.ui.focus.FocusRequester

 class FocusAndSendAction(
    private val focusRequester: FocusRequester,
    private val settingsFeature: SettingsFeature
) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
        settingsFeature.dispatch(TvSettingsAction.RestoreFocus)
    }
}
