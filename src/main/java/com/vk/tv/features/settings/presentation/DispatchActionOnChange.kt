package com.vk.tv.features.settings.presentation

import androidx.compose.runtime.MutableState

class DispatchActionOnChange(
    private val getAction: () -> TvSettingsAction,
    private val actionDelegate: MutableState<TvSettingsAction?>,
    private val settingsFeature: SettingsFeature ) {
    /**
     * On the first call nothing is stored yet, so nothing is sent and the current action is only
     * stored.
     */
    operator fun invoke(){
        // The previously stored action is sent before it is replaced by the current one.
        if(actionDelegate.value != null) {
            val action = actionDelegate.value
            if (action != null) {
                settingsFeature.dispatch(action)
            }
        }
        // The action sent on the next call is the one read here.
        actionDelegate.value = getAction()
    }
}
