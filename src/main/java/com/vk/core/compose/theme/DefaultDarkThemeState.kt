/*
 * Keeps an app-wide dark theme flag in Compose state that starts as false. Reading isDark during
 * composition subscribes to changes of that flag.
 */
package com.vk.core.compose.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultDarkThemeState : DarkThemeState {

    private val darkThemeState: MutableState<Boolean> = mutableStateOf(false)
    private val darkThemeOverrideState: MutableState<Boolean> = mutableStateOf(false)

    fun isDark(): Boolean = darkThemeState.value
}
