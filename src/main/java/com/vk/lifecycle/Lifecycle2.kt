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

    private val callbacks = CopyOnWriteArrayList<LifecycleCallbacks>()

    private var inMultiWindowMode = false

    private val observer = object : ActivityTracker.ActivityObserver() {
        override fun onShown(currentActivity: Activity?) {
            callbacks.forEach { it.onActivityStarted() }
        }

        override fun onHidden() {
            val activity = ActivityTracker.getCurrentActivity() ?: return
            callbacks.forEach { it.onActivityStopped(activity) }
        }

        override fun onLastDestroyed() {
            callbacks.forEach { it.onDestroy() }
        }

        override fun onForegrounded(currentActivity: Activity?) {
            callbacks.forEach { it.onForeground() }
        }

        override fun onConfigChanged(config: Configuration) {
            val multiWindow = ActivityTracker.getCurrentActivity()?.isInMultiWindowMode ?: return
            if (multiWindow != inMultiWindowMode) {
                inMultiWindowMode = multiWindow
                callbacks.forEach { it.onMultiWindowModeChanged(multiWindow) }
            }
        }
    }

    abstract class LifecycleCallbacks {
        open fun onActivityStarted() {}
        open fun onActivityStopped(activity: Activity) {}
        open fun onDestroy() {}
        open fun onForeground() {}
        open fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {}
    }

    fun register(callback: LifecycleCallbacks) {
        callbacks.addIfAbsent(callback)
        ActivityTracker.addListener(observer)
    }

    fun unregister(callback: LifecycleCallbacks) {
        callbacks.remove(callback)
    }
}
