/*
 * Front end for time-spent tracking that forwards each start, stop and increment both to MyTracker
 * and to one shared TimeSpentRecorder, except screens, which go only to the recorder. Each public
 * method returns at once when LoginPresenter.isEnabled() is false. Two concurrent sets track what
 * is running so that a repeated start can be reported through EventTracking; they never block the
 * call.
 */
package com.vk.metrics.trackers.my

import com.my.tracker.MyTracker
import com.vk.metrics.eventtracking.EventTracking
import com.vk.metrics.trackers.LoginPresenter
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.metrics.trackers.my.event.ServiceEvent
import com.vk.metrics.trackers.my.event.SingleEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import java.util.concurrent.ConcurrentHashMap

object TimeSpentTracker {
    private val timeSpentRecorder: TimeSpentRecorder = TimeSpentRecorder()
    /**
     * Holds both foreground and service events, so a service start is checked against running
     * foreground events as well.
     */
    private val activeForegroundEvents: MutableSet<Any> = ConcurrentHashMap.newKeySet()
    private val activeScreens: MutableSet<EventScreen?> = ConcurrentHashMap.newKeySet()

    fun incrementEvent(event: SingleEvent) {
        if (isDisabled()) {
            return
        }
        "increment event $event"
        MyTracker.incrementEventTimeSpent(event.id)
        timeSpentRecorder.onSingleEvent(event)
    }

    fun startForeground(event: ForegroundEvent) {
        if (isDisabled()) {
            return
        }
        "start foreground event tracking $event"
        // A duplicate start is logged but not rejected: MyTracker is started again and the
        // recorder overwrites the earlier start time.
        if (!activeForegroundEvents.add(event)) {
            EventTracking.log(IllegalStateException("already started tracking for $event"))
        }
        MyTracker.startForegroundTimeSpent(event.id)
        timeSpentRecorder.startForeground(event)
    }

    fun startService(event: ServiceEvent) {
        if (isDisabled()) {
            return
        }
        "start service event tracking $event"
        if (!activeForegroundEvents.add(event)) {
            EventTracking.log(IllegalStateException("already started tracking for $event"))
        }
        MyTracker.startAnytimeTimeSpent(event.id)
        timeSpentRecorder.startService(event)
    }

    fun startScreen(screen: EventScreen?) {
        if (isDisabled()) {
            return
        }
        "start wasted foreground event tracking $screen"
        if (!activeScreens.add(screen)) {
            EventTracking.log(IllegalStateException("already started wasted tracking for $screen"))
        }
        timeSpentRecorder.startScreen(screen)
    }

    fun stopForeground(event: ForegroundEvent) {
        if (isDisabled()) {
            return
        }
        "stop foreground event tracking $event"
        // Removal is unconditional, so stopping an event that was never started still reaches
        // MyTracker and the recorder, whose end item then has a null duration.
        activeForegroundEvents.remove(event)
        MyTracker.stopForegroundTimeSpent(event.id)
        timeSpentRecorder.stopForeground(event)
    }

    fun stopService(event: ServiceEvent) {
        if (isDisabled()) {
            return
        }
        "stop service event tracking $event"
        activeForegroundEvents.remove(event)
        MyTracker.stopAnytimeTimeSpent(event.id)
        timeSpentRecorder.stopService(event)
    }

    /**
     * Screens have no MyTracker counterpart; only the set and the recorder are updated.
     */
    fun stopScreen(screen: EventScreen?) {
        if (isDisabled()) {
            return
        }
        "stop wasted foreground event tracking $screen"
        activeScreens.remove(screen)
        timeSpentRecorder.stopScreen(screen)
    }

    private fun isDisabled(): Boolean {
        return LoginPresenter.isEnabled().not()
    }
}
