/*
 * Tracks activities through weak references in a shared list so that finished activities can be
 * collected, and looks up the first live navigation delegate activity among them.
 */
package app.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.vk.navigation.NavigationDelegateActivity
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object ActivityFinder {
    val mainHandler = Handler(Looper.getMainLooper())
    var enabled = true
    /**
     * List order decides which activity wins; cleared references stay in the list and are simply
     * skipped.
     */
    var activityRefs: MutableList<WeakReference<Activity>> = mutableListOf()

    // First tracked navigation activity that is still alive and not destroyed
    val navigationActivity: NavigationDelegateActivity?
        get() {
            for (ref in activityRefs) {
                val activity = ref.get()
                // A collected reference gives null, which fails the type check, so it is passed
                // over.
                if (activity is NavigationDelegateActivity && !activity.isDestroyed) {
                    return activity
                }
            }
            return null
        }
}
