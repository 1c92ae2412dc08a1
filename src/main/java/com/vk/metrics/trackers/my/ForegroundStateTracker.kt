/*
 * Turns each screen update into time-spent start and stop calls on TimeSpentTracker, keeping at
 * most one active foreground event and one active screen in two atomic references. A resolved
 * foreground event takes precedence: it ends any active screen and the previous event before
 * starting itself, then returns. The screen path runs only when no new event was resolved and the
 * screen filter matches; it ends the active foreground event and switches the tracked screen.
 */
package com.vk.metrics.trackers.my

import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import java.util.concurrent.atomic.AtomicReference
import nav.filter.ScreenFilter
import app.tracker.ForegroundEventResolver
import trackerscreen.TrackerScreen

object ForegroundStateTracker {
    val eventMapper: ForegroundEventResolver by lazy {
        ForegroundEventResolver()
    }

    val navigationMapper: ScreenFilter by lazy {
        ScreenFilter()
    }

    private val currentForegroundEvent: AtomicReference<ForegroundEvent?> = AtomicReference(
        null
    )

    private val currentScreen: AtomicReference<EventScreen?> = AtomicReference(null)

    fun updateForeground(trackerScreen: TrackerScreen) {
        val foregroundEvent = eventMapper.findEvent(trackerScreen)
        val currText = currentForegroundEvent.get()
        // The comparison is by reference, so resolving the same event instance again is not a
        // change and falls through to the screen check below.
        if (foregroundEvent != null && foregroundEvent !== currText) {
            currentForegroundEvent.set(foregroundEvent)
            val screen = currentScreen.get()
            if (screen != null) {
                currentScreen.set(null)
                TimeSpentTracker.stopScreen(screen)
            }
            if (currText != null) {
                TimeSpentTracker.stopForeground(currText)
            }
            TimeSpentTracker.startForeground(foregroundEvent)
            return
        }
        if (navigationMapper.matches(trackerScreen)) {
            val current = currentForegroundEvent.get()
            if (current != null) {
                currentForegroundEvent.set(null)
                TimeSpentTracker.stopForeground(current)
            }
            val screenText = currentScreen.get()
            if (screenText != null) {
                if (screenText !== trackerScreen.getScreen()) {
                    TimeSpentTracker.stopScreen(screenText)
                }
            }
            // Screens are compared by reference too, so returning to the stored screen neither
            // stops nor restarts its timer.
            if (screenText !== trackerScreen.getScreen()) {
                currentScreen.set(trackerScreen.getScreen())
                TimeSpentTracker.startScreen(trackerScreen.getScreen())
            }
        }
    }
}
