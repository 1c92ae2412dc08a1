/*
 * Passes ActivityTracker events on to every registered LifecycleCallbacks. The tracker's shown,
 * hidden and last-destroyed signals become app-wide start, stop and destroy calls, and the other
 * tracker events are passed on one to one. Each register call passes the observer to
 * ActivityTracker.addListener. unregister only drops the callback and never removes the observer.
 * Multi-window changes are worked out from configuration changes and kept in a flag, so only
 * transitions are reported.
 */
package com.vk.lifecycle

import android.app.Activity
import android.content.res.Configuration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * App-wide lifecycle callbacks, fed by ActivityTracker: the app's activities becoming visible
 * (onActivityStarted), hidden (onActivityStopped, with the current activity) and the last one
 * destroyed (onDestroy).
 */
object Lifecycle2 {

    /**
     * Copy-on-write, so each forEach walks a snapshot. A callback that registers or unregisters
     * during delivery takes effect from the next event.
     */
    private val callbacks = CopyOnWriteArrayList<LifecycleCallbacks>()

    /**
     * The last multi-window mode reported. It starts false, so the first configuration change seen
     * while an activity is in multi-window mode fires the change callbacks.
     */
    private var inMultiWindowMode = false

    private val observer = object : ActivityTracker.ActivityObserver() {
        override fun onShown(currentActivity: Activity?) {
            callbacks.forEach { it.onActivityStarted() }
        }

        override fun onHidden() {
            // With no current activity the stop event is dropped, because the callbacks need an
            // activity argument.
            val activity = ActivityTracker.getCurrentActivity() ?: return
            callbacks.forEach { it.onActivityStopped(activity) }
        }

        override fun onLastDestroyed() {
            // Two passes over the callbacks: every callback gets onDestroy before any of them gets
            // onAllActivitiesDestroyed.
            callbacks.forEach { it.onDestroy() }
            callbacks.forEach { it.onAllActivitiesDestroyed() }
        }

        override fun onCreated(activity: Activity) {
            callbacks.forEach { it.onActivityCreated(activity) }
        }

        override fun onResumed(activity: Activity) {
            callbacks.forEach { it.onActivityResumed(activity) }
        }

        override fun onPaused(activity: Activity) {
            callbacks.forEach { it.onActivityPaused(activity) }
        }

        override fun onDestroyed(activity: Activity) {
            callbacks.forEach { it.onActivityDestroyed(activity) }
        }

        override fun onBackgrounded() {
            callbacks.forEach { it.onBackground() }
        }

        override fun onLaunchPending() {
            callbacks.forEach { it.onActivityLaunched() }
        }

        override fun onLaunched(restored: Boolean) {
            callbacks.forEach { it.onAppStarted() }
        }

        override fun onLowMemory() {
            callbacks.forEach { it.onLowMemory() }
        }

        override fun onForegrounded(currentActivity: Activity?) {
            callbacks.forEach { it.onForeground() }
        }

        override fun onConfigChanged(config: Configuration) {
            callbacks.forEach { it.onConfigurationChanged(config) }
            // Configuration callbacks run first. The multi-window check then needs a current
            // activity and is skipped without one.
            val activity = ActivityTracker.getCurrentActivity() ?: return
            val multiWindow = activity.isInMultiWindowMode
            // Only a change is reported. For example, going from false to true fires both
            // multi-window callbacks once, and later configuration changes that stay true fire
            // neither.
            if (multiWindow != inMultiWindowMode) {
                inMultiWindowMode = multiWindow
                callbacks.forEach { it.onMultiWindowModeChanged(multiWindow) }
                callbacks.forEach { it.onMultiWindowChanged(activity, multiWindow) }
            }
        }
    }

    abstract class LifecycleCallbacks {
        open fun onActivityStarted() {}
        open fun onActivityStopped(activity: Activity) {}
        open fun onDestroy() {}
        open fun onForeground() {}
        open fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {}
        open fun onMultiWindowChanged(activity: Activity, isInMultiWindowMode: Boolean) {}
        open fun onActivityLaunched() {}
        open fun onActivityCreated(activity: Activity) {}
        open fun onActivityResumed(activity: Activity) {}
        open fun onActivityPaused(activity: Activity) {}
        open fun onActivityDestroyed(activity: Activity) {}
        open fun onAllActivitiesDestroyed() {}
        open fun onBackground() {}
        open fun onAppStarted() {}
        open fun onConfigurationChanged(configuration: Configuration) {}
        open fun onLowMemory() {}
        /** Not reported by the activity tracker: only a host that sees them calls these. */
        open fun onActivitySaveInstanceState(activity: Activity) {}
        open fun onPipExited(activity: Activity) {}
        open fun onPictureInPictureModeChanged(isInPip: Boolean) {}
        open fun onTrimMemory() {}
    }

    fun register(callback: LifecycleCallbacks) {
        // addIfAbsent keeps a callback from being added twice, so one callback gets each event
        // once.
        callbacks.addIfAbsent(callback)
        ActivityTracker.addListener(observer)
    }

    fun unregister(callback: LifecycleCallbacks) {
        // Only the callback is removed. The observer stays attached and delivers to whatever
        // callbacks remain, possibly none.
        callbacks.remove(callback)
    }
}
