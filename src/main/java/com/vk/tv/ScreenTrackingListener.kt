/*
 * On each screen change, passes the new screen's name to Tracker and the name of its event screen
 * to the screen tracker from StartStats; the old screen is not used.
 */
package com.vk.tv

import com.vk.core.ui.tracking.ScreenChangeListener
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.metrics.eventtracking.Tracker
import startup.StartStats

internal class ScreenTrackingListener : ScreenChangeListener {
    override fun onScreenChanged(oldScreen: UiTrackingScreen, newScreen: UiTrackingScreen) {
        Tracker.setCurrentScreen(newScreen.getScreenName())
        StartStats.getScreenTracker().onScreenOpened(newScreen.getEventScreen().name)
    }
}
