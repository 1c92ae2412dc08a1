/*
 * Launches intents from any Context, first offering them to the navigation delegate when the
 * context resolves to a NavigationHost activity. Result requests then fall back to an optional
 * callback and finally to the activity itself. Plain starts from a context without an activity go
 * out as a new task.
 */
package com.vk.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vk.core.extensions.getActivity
import com.vk.metrics.eventtracking.EventTracking

class ContextNavigator(
    override val context: Context,
    private val callback: ((Intent, Int) -> Unit)? = null
) : Navigator {

    /**
     * Resolved once at construction; null when getActivity finds no Activity behind the context.
     */
    private val activity: Activity? = context.getActivity()

    override fun startForResult(intent: Intent, requestCode: Int) {
        val navigationDelegate = (activity as? NavigationHost)?.navigationDelegate
        val fragment = navigationDelegate?.currentFragment
        // The delegate only stops the launch by returning true; false or null lets the callback or
        // activity handle it.
        if (fragment != null && navigationDelegate?.onFragmentResult(fragment, intent, requestCode) == true) {
            return
        }

        // A callback takes precedence over the activity, and the return keeps the activity from
        // also starting the intent.
        callback?.let {
            it.invoke(intent, requestCode)
            return
        }

        // Without an activity nothing is started; the failure is only logged.
        activity?.startActivityForResult(intent, requestCode)
            ?: EventTracking.logError(IllegalArgumentException("Context is not activity context. Can't start for result!"))
    }

    override fun startIntent(intent: Intent) {
        val navigationDelegate = (activity as? NavigationHost)?.navigationDelegate
        if (activity == null) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else if (navigationDelegate?.handleIntent(intent) != true) {
            activity.startActivity(intent)
        }
    }

}
