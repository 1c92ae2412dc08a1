/*
 * Process-wide singleton that turns activity resume, activity pause and screen-off broadcasts into
 * onForeground or onBackground calls on the registered listeners. init must run once with the
 * Application before appContext, notificationManager or areNotificationsEnabled are used, because
 * it stores the application and registers both event sources. A resumed activity counts as
 * foreground, and any pause or screen-off counts as background. Moving from one activity to
 * another therefore sends background and then foreground.
 */
package foreground

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vk.lifecycle.ActivityLifecycleCallbacksAdapter
import java.util.concurrent.CopyOnWriteArraySet

object AppForeground {

    private var initialized = false
    private var application: Application? = null
    private val lifecycleCallbacks = ActivityCallbacks()
    private val receiver = ScreenReceiver()
    /**
     * Resolved on first access; reading it before init throws NullPointerException from the !! on
     * application.
     */
    private val notificationManagerLazy = lazy {
        application!!.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    val notificationManager: NotificationManager
        get() = notificationManagerLazy.value
    val appContext: Context
        get() = application!!.applicationContext

    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }

    /**
     * A copy-on-write set lets dispatchActivity iterate while listeners change, and it keeps each
     * listener only once.
     */
    private val listeners = CopyOnWriteArraySet<ForegroundListener>()

    private class ActivityCallbacks : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityResumed(activity: Activity) {
            dispatchActivity(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            dispatchActivity(null)
        }
    }

    private class ScreenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchActivity(null)
        }
    }

    @Synchronized
    private fun checkInitialized() {
        if (!initialized) {
            throw IllegalStateException("Not initialized")
        }
    }

    @Synchronized
    fun init(app: Application) {
        // A second call throws, so the callbacks and the receiver are registered only once per
        // process.
        if (initialized) throw IllegalStateException("Already inited")
        initialized = true
        application = app
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        app.registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    fun areNotificationsEnabled(): Boolean {
        // Throws IllegalStateException if init has not run yet.
        checkInitialized()
        return NotificationUtils.areNotificationsEnabled(notificationManager, appContext)
    }

    private fun dispatchActivity(activity: Activity?) {
        for (listener in listeners) {
            // The event source decides the call: a non-null activity means resume, and null means
            // pause or screen-off.
            if (activity != null) {
                listener.onForeground()
            } else {
                listener.onBackground()
            }
        }
    }
}
