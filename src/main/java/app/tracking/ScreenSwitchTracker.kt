package app.tracking

import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * Reports a switch of the tracked screen to the screen trackers that TrackerHub holds.
 */
interface ScreenSwitchTracker {

    interface Listener {
        fun onScreenSwitched(oldScreen: UiTrackingScreen?, newScreen: UiTrackingScreen?)
    }
}
