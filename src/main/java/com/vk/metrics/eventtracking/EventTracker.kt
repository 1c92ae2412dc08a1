/*
 * Contract for event trackers; only track, initialize, getId, isEnabled and logError lack default
 * bodies, so an implementer can leave the other hooks as no-ops.
 */
package com.vk.metrics.eventtracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface EventTracker {
    fun track(event: Event?)

    fun initialize(
        application: Application,
        bundle: Bundle = com.vk.metrics.eventtracking.bundle,
        onComplete: Function0<Unit> = NoOpCallback
    )

    fun restoreState(bundle: Bundle) {}

    fun addListener(listener: Function1<Event, Unit>) {}

    fun getId(): String?

    fun onError(throwable: Throwable?) {}

    fun logMessage(message: String?) {}

    fun addTracker(tracker: EventTracker) {}

    fun isEnabled(): Boolean

    fun onActivityStarted(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    fun logError(throwable: Throwable?)

    /**
     * Default onComplete for initialize, doing nothing.
     */
    object NoOpCallback : Function0<Unit> {
        override fun invoke() {}
    }
}
