/*
 * Tracks the current screen and the previous one, and keeps a stack that it shares with
 * ScreenHistory. Every screen set is reported to ScreenHistory as entered. updateScreen is the
 * usual entry. When current.j() is true, the new screen can sit on top of the stack. Otherwise the
 * new screen replaces the current one, and the replaced screen becomes the previous screen, which
 * topScreen and popScreen fall back to when the stack is empty.
 */
package com.vk.core.ui.tracking.internal

import androidx.fragment.app.Fragment
import com.vk.core.ui.tracking.UiTrackingScreen
import java.lang.ref.WeakReference
import java.util.Stack

class ScreenTracker {

    private var currentScreen: UiTrackingScreen? = null
    private var previousScreen: UiTrackingScreen? = null
    val screenHistory = ScreenHistory(this)

    var fragmentRef = WeakReference<Fragment?>(null)

    val activeScreen: UiTrackingScreen?
        get() = currentScreen

    val stack: Stack<UiTrackingScreen>
        get() = screenHistory.screenStack

    val topScreen: UiTrackingScreen?
        get() = if (stack.isNotEmpty()) stack.peek() else previousScreen

    fun isCurrentModal(): Boolean = activeScreen?.j() ?: false

    /**
     * With an empty stack this returns previousScreen without clearing it, so repeated calls keep
     * returning the same screen.
     */
    fun popScreen(): UiTrackingScreen? = if (stack.isNotEmpty()) stack.pop() else previousScreen

    fun setFragment(fragment: Fragment) {
        fragmentRef.clear()
        fragmentRef = WeakReference(fragment)
    }

    fun updateScreen(current: UiTrackingScreen, isPushScreen: Boolean) {
        if (current.j()) {
            if (isPushScreen) {
                stack.push(currentScreen)
            }
        } else {
            // The replaced screen is recorded and reported as left before the new screen is
            // reported as entered.
            previousScreen = currentScreen
            previousScreen?.let { screenHistory.onScreenLeft(it) }
        }
        setCurrentScreen(current)
    }

    /**
     * Nothing changes unless both arguments are non-null, so a partial pair is ignored and the
     * existing state is kept.
     */
    fun setScreenWithPrevious(screen: UiTrackingScreen?, previous: UiTrackingScreen?) {
        if (screen != null && previous != null) {
            previousScreen = previous
            setCurrentScreen(screen)
        }
    }

    fun setCurrentScreen(screen: UiTrackingScreen?) {
        currentScreen = screen
        screenHistory.onScreenEntered(currentScreen)
    }
}
