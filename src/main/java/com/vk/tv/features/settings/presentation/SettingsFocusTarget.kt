package com.vk.tv.features.settings.presentation

/**
 * Values stored in SettingsState.Main.focus to tell the view where focus goes.
 */
sealed interface SettingsFocusTarget {

    // A fresh instance per request, so that restoring focus always changes the state
    class DefaultFocusTarget : SettingsFocusTarget

}
