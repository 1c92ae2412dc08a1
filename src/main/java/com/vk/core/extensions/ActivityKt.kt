/*
 * Small Activity helpers: state checks, a version-gated multi-window query, and lifecycle
 * following through one application-wide callback that filters events down to a single activity
 * and unregisters itself when that activity is destroyed.
 */
package com.vk.core.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.vk.core.util.VersionUtils
import com.vk.lifecycle.ActivityLifecycleCallbacksAdapter
import com.vk.lifecycle.LifecycleCallback

fun Activity.isDestroyedOrFinishing() = isFinishing || isDestroyed

@SuppressLint("NewApi")
fun Activity.isInMultiWindowModeCompat() = if (VersionUtils.isAtLeastApi24) isInMultiWindowMode else false

/**
 * If the activity is already finishing or destroyed, onDestroyed fires at once and nothing is
 * registered.
 */
fun Activity.addLifecycleCallback(callback: LifecycleCallback) {
    val target = this
    if (isDestroyedOrFinishing()) {
        callback.onDestroyed()
        return
    }

    // Registered on the application, so it sees every activity's events; each override forwards
    // only those whose activity is target.
    val activityCallback = object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityPaused(activity: Activity) {
            if (activity == target) {
                callback.onPaused()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity == target) {
                callback.onResumed()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity == target) {
                callback.onStopped()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity == target) {
                callback.onStarted()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity == target) {
                callback.onSaveInstanceState(outState)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity == target) {
                // Unregistering before notifying stops further events and lets the application
                // drop its reference to this callback and the activity it captures.
                target.application.unregisterActivityLifecycleCallbacks(this)
                callback.onDestroyed()
            }
        }
    }

    target.application.registerActivityLifecycleCallbacks(activityCallback)
}
