/*
 * Holds the main tracker's callbacks. One routes each event by log type to the database check that
 * sends it only if it is not yet recorded. One supplies a main-thread Handler. One counts down
 * pending initialization steps before marking the tracker initialized.
 */
package com.vk.metrics.eventtracking

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger

internal class VkMainTracker : TrackerInstance() {

    // Sends the event right away or only when its log type has not been recorded yet
    private class EventLogTask(
        private val event: Event,
        private val tracker: VkMainTracker
    ) : Function0<Unit> {

        override fun invoke() {
            // When tracking is disabled, the event is dropped unless it is forced.
            if (!EventTracking.isEnabled() && !event.isForced()) return

            when (event.getLogType()) {

                Event.LogType.ONCE -> {
                    // If eventDatabase() is null, the event is neither stored nor sent.
                    tracker.eventDatabase()?.logOnce(event) { tracker.sendEvent(event) }
                }

                Event.LogType.ONCE_PER_SESSION -> {
                    tracker.eventDatabase()?.logOncePerSession(event) { tracker.sendEvent(event) }
                }

                Event.LogType.ONCE_PER_VERSION -> {
                    tracker.eventDatabase()?.logOncePerVersion(event) { tracker.sendEvent(event) }
                }

                Event.LogType.ONCE_PER_DAY -> {
                    tracker.eventDatabase()?.logOncePerDay(event) { tracker.sendEvent(event) }
                }

                Event.LogType.DEFAULT -> {
                    tracker.sendEvent(event)
                }

                else -> {}
            }
        }
    }

    private object MainLooperHandler : Function0<Handler> {

        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    private class InitCallback(
        private val counter: AtomicInteger,
        private val tracker: VkMainTracker,
        private val onComplete: Function0<Unit>
    ) : Function0<Unit> {

        override fun invoke() {
            // Only the call that brings the count to exactly zero completes initialization, e.g. a
            // counter starting at 3 finishes on the third call; later calls go negative and do
            // nothing.
            if (counter.decrementAndGet() == 0) {
                tracker.updateState(State.INITIALIZED)
                tracker.onInitialized()
                onComplete.invoke()
            }
        }
    }
}
