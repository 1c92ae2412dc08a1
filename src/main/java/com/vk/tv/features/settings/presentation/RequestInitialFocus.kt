/*
 * Requests focus at once, then watches the settings state so it can request focus again later.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestInitialFocus(
    private val focusRequester: FocusRequester,
    private val coroutineScope: CoroutineScope,
    private val settingsFeature: SettingsFeature
) {
    operator fun invoke() {
        focusRequester.requestFocus()
        // Focus is requested again whenever the main state asks for the default target.
        coroutineScope.launch {
            // The collection runs inside coroutineScope, so it stops only when that scope is
            // cancelled or the flow ends, and each invocation launches another collector.
            settingsFeature.state.collect { state ->
                if (state is SettingsState.Main && state.focus is SettingsFocusTarget.DefaultFocusTarget) {
                    focusRequester.requestFocus()
                }
            }
        }
    }


}
