/*
 * Callback for a change between two screens, either of which may be null.
 */
package com.vk.core.ui.tracking

fun interface ScreenChangeListener {
    fun onScreenChanged(oldScreen: UiTrackingScreen?, newScreen: UiTrackingScreen?)
}
