package app.tracking

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * Turns fragment and dialog changes into screens (through the first registered tracker), records
 * them in UiTracking's screen state and reports the switch to the hub.
 */
class ViewerHub(private val trackerHub: TrackerHub) {

    fun onFragmentChanged(oldFragment: Fragment?, newFragment: Fragment, isBack: Boolean) {
        val tracker = trackerHub.getTrackerRegistry().getTrackers().firstOrNull() ?: return
        changeScreen(newScreen = tracker.getFragmentScreen(newFragment), exitedFromIm = false)
    }

    /**
     * A shown dialog opens its screen over the current one; a closed one goes back to the screen
     * below it.
     */
    fun onDialogChanged(dialog: Dialog, isShown: Boolean) {
        if (isShown) {
            val tracker = trackerHub.getTrackerRegistry().getTrackers().firstOrNull() ?: return
            changeScreen(newScreen = tracker.getDialogScreen(dialog).copy(dialog = true), exitedFromIm = false)
        } else {
            UiTracking.screenHolder.popScreen()?.let { changeScreen(newScreen = it, exitedFromIm = false) }
        }
    }

    /**
     * Opens the screen over the current one, which with keepCurrent is kept to come back to, and
     * tells the screen's observer that it was entered.
     */
    fun pushScreen(screen: UiTrackingScreen, keepCurrent: Boolean) {
        val state = UiTracking.screenHolder
        val oldScreen = state.currentScreen
        screen.setOpen(true)
        state.changeScreen(screen, fromChildActivity = keepCurrent)
        trackerHub.switchScreen(oldScreen, screen)
        screen.observer?.onScreenEntered(screen)
    }

    /** Leaves the current screen for the one below it. */
    fun popScreen() {
        UiTracking.screenHolder.popScreen()?.let { changeScreen(newScreen = it, exitedFromIm = false) }
    }

    fun changeScreen(newScreen: UiTrackingScreen, exitedFromIm: Boolean) {
        val state = UiTracking.screenHolder
        val oldScreen = state.currentScreen
        if (oldScreen == newScreen) return
        state.changeScreen(newScreen, fromChildActivity = false)
        trackerHub.switchScreen(oldScreen, newScreen)
    }
}
