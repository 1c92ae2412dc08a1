/*
 * Registers an application-wide lifecycle callback that waits for one particular activity to be
 * destroyed, then removes itself and runs the action.
 */
package ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Runs [action] once, when this activity is destroyed.
 */
fun Activity.runOnActivityDestroyed(action: () -> Unit) {
    val activity = this
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(destroyed: Activity) {
            // The callback hears every activity of the application, hence the identity check; it
            // unregisters before the action, so a throwing action leaves no callback behind.
            if (destroyed === activity) {
                activity.application.unregisterActivityLifecycleCallbacks(this)
                action()
            }
        }

        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(a: Activity) = Unit
        override fun onActivityResumed(a: Activity) = Unit
        override fun onActivityPaused(a: Activity) = Unit
        override fun onActivityStopped(a: Activity) = Unit
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) = Unit
    })
}
