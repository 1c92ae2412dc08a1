/*
 * A Tracker that records nothing. initialize invokes its callback immediately, isInitialized is
 * always true, and every other override is empty. Because the class is open, subclasses can
 * replace individual callbacks.
 */
package com.vk.metrics.eventtracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class LoggingTracker : Tracker {

    override fun initialize(
        application: Application,
        params: Bundle,
        onInitialized: () -> Unit
    ) {
        onInitialized()
    }

    override val isInitialized = true

    override val id = "LoggingTracker"

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onCreate(params: Bundle) {
    }

    override fun addTracker(item: Tracker) {
    }

    /**
     * The string is built and then discarded, so sending an event has no visible effect.
     */
    override fun sendEvent(event: Event) {
        "Event sent: $event"
    }

    override fun setScreenName(screenName: String) {
    }

    override fun setEventListener(eventListener: (Event) -> Unit) {
    }

    override fun logError(throwable: Throwable) {
    }
}
