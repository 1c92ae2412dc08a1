package app.tracking

import androidx.fragment.app.Fragment
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import java.util.Stack

internal class ScreenState {

    /**
     * Passes this while under construction, and the tracker only stores it.
     */
    val activityStack = ActivityScreenTracker(this)

    var currentScreen: UiTrackingScreen? = null
        private set

    var rootScreen: UiTrackingScreen? = null

    /**
     * Re-read on each access, so it always belongs to the current top activity.
     */
    val screenStack: Stack<UiTrackingScreen?>
        get() = activityStack.currentScreenStack

    val topScreen: UiTrackingScreen?
        get() = if (screenStack.isNotEmpty()) screenStack.peek() else rootScreen

    val isCurrentScreenDialog: Boolean
        get() = currentScreen?.isDialog() ?: false


    fun popScreen(): UiTrackingScreen? {
        return if (screenStack.isNotEmpty()) screenStack.pop() else rootScreen
    }

    var fragment: Fragment? = null

    /**
     * A dialog pushes the previous screen only when opened from a child activity. Any other screen
     * makes the previous one root and stores it on the entry below the top.
     */
    fun changeScreen(screen: UiTrackingScreen, fromChildActivity: Boolean) {
        if (screen.isDialog()) {
            // Dialog is shown
            if (fromChildActivity) {
                screenStack.push(currentScreen)
            }
        } else {
            // View screen is changed.
            rootScreen = currentScreen
            currentScreen?.let {
                activityStack.setTopActivityScreen(it)
            }
        }
        setCurrentScreen(screen)
    }

    fun replaceScreen(fromScreen: UiTrackingScreen?, toScreen: UiTrackingScreen?) {
        // Nothing changes unless both screens are known. The screen gone back to becomes current,
        // and the one left becomes root.
        if (fromScreen != null && toScreen != null) {
            rootScreen = fromScreen
            setCurrentScreen(toScreen)
        }
    }

    fun currentScreen(): UiTrackingScreen? = currentScreen

    /** The screen entered last. */
    fun lastScreen(): UiTrackingScreen? = currentScreen

    /** The screen entered last while it is still open. */
    fun startedScreen(): UiTrackingScreen? = currentScreen?.takeIf { it.isOpen() }

    /** Finishes the screen; with goBack a finished current screen is left for the one below it. */
    fun finishScreen(screen: UiTrackingScreen, goBack: Boolean) {
        screen.setOpen(false)
        if (goBack && screen == currentScreen) {
            UiTracking.viewerHub.popScreen()
        }
    }

    fun setCurrentScreen(screen: UiTrackingScreen) {
        currentScreen = screen
        activityStack.setLatestScreen(screen)
    }
}
