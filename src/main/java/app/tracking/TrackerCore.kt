package app.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vk.core.ui.tracking.UiTracking

/**
 * Follows the activities of the app for UiTracking: each created activity gets its entry (and its
 * dialog stack) in the screen state until it is destroyed.
 */
class TrackerCore(
    app: Application,
    private val trackerHub: TrackerHub,
    val mainActivity: Class<out Activity>,
    val withNavStatActivity: Class<out Activity>?,
) : Application.ActivityLifecycleCallbacks {

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        UiTracking.screenHolder.activityStack.pushActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        UiTracking.screenHolder.activityStack.removeActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
