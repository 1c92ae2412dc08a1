package com.vk.metrics.eventtracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's entry to analytics: one main tracker (setTracker) and extra trackers (addTracker)
 * that all get the events, screens and errors. Events are sent only while tracking is enabled.
 */
object EventTracking {

    @JvmStatic
    val instance: EventTracking get() = this

    @Volatile
    private var mainTracker: Tracker? = null
    private val trackers = CopyOnWriteArrayList<Tracker>()

    @Volatile
    private var initialized = false

    @Volatile
    private var enabled = true

    private fun all(): List<Tracker> = listOfNotNull(mainTracker) + trackers

    @JvmStatic
    fun hasTracker(): Boolean = mainTracker != null

    /** The main tracker must be made again when it has not come up after initialize. */
    @JvmStatic
    fun isRecreateRequired(): Boolean = initialized && mainTracker?.isInitialized == false

    @JvmStatic
    fun setTracker(tracker: Tracker) {
        mainTracker = tracker
    }

    @JvmStatic
    fun addTracker(tracker: Tracker) {
        trackers.add(tracker)
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize(application: Application, params: Bundle) {
        all().forEach { it.initialize(application, params) }
        initialized = true
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Whether events that are not forced are sent. */
    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setScreenName(screenName: String) {
        all().forEach { it.setScreenName(screenName) }
    }

    @JvmStatic
    fun track(event: Event) {
        if (!enabled && !event.isForced()) return
        all().filter { event.isFor(it.id) }.forEach { it.sendEvent(event) }
    }

    @JvmStatic
    fun track(name: String) = track(Event.builder().setName(name).build())

    @JvmStatic
    fun trackEvent(event: Event) = track(event)

    @JvmStatic
    fun trackEvent(name: String) = track(name)

    /** Hands the signed-in user's params to every tracker. */
    @JvmStatic
    fun setUserParams(params: Bundle) {
        all().forEach { it.setUserParams(params) }
    }

    @JvmStatic
    fun trackScreen(screenName: String) {
        setScreenName(screenName)
        track(screenName)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        all().forEach { it.logException(throwable) }
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        all().forEach { it.logError(throwable) }
    }

    @JvmStatic
    fun trackError(throwable: Throwable) = logError(throwable)

    @JvmStatic
    fun reportException(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun onActivityStart(activity: Activity) = onStart(activity)

    @JvmStatic
    fun onActivityStop(activity: Activity) = onStop(activity)

    @JvmStatic
    fun log(event: Event) = track(event)

    @JvmStatic
    fun log(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun logFailure(throwable: Throwable) = logError(throwable)

    /** The error side of tracking, for callers that take an error logger. */
    @JvmStatic
    val errorLogger: ErrorLogger get() = ErrorLogger

    val ErrorReporter: ErrorLogger get() = ErrorLogger

    /** Errors and exceptions go to every tracker, as logError and logException do. */
    object ErrorLogger {
        @JvmStatic
        fun log(throwable: Throwable) = logException(throwable)

        @JvmStatic
        fun logException(throwable: Throwable) = EventTracking.logException(throwable)

        @JvmStatic
        fun reportException(throwable: Throwable) = EventTracking.logException(throwable)

        @JvmStatic
        fun logError(throwable: Throwable) = EventTracking.logError(throwable)

        @JvmStatic
        fun reportError(throwable: Throwable) = EventTracking.logError(throwable)

        @JvmStatic
        fun onError(throwable: Throwable) = EventTracking.logError(throwable)
    }

    @JvmStatic
    fun onStart(context: Context) {
        (context as? Activity)?.let { activity -> all().forEach { it.onActivityResumed(activity) } }
    }

    @JvmStatic
    fun onStop(context: Context) {
        (context as? Activity)?.let { activity -> all().forEach { it.onActivityPaused(activity) } }
    }
}
