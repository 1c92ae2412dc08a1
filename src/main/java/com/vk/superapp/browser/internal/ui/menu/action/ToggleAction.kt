package com.vk.superapp.browser.internal.ui.menu.action

/**
 * A menu action with two states: [get] reads [isOn] each time, so a later change of the flag shows
 * the other action without rebuilding the toggle.
 */
internal class ToggleAction<T>(
    private val isOn: () -> Boolean,
    private val onAction: T,
    private val offAction: T,
) {
    fun get(): T = if (isOn()) onAction else offAction
}
