/*
 * Maps tracked UI objects to tracking screens through UiTracking.tracker, preferring a fragment's
 * screen when one can be found. resolveFragment follows UiTrackingHost links down to the innermost
 * fragment. The activity, view and fragment resolvers use it before falling back to their own
 * lookup, and resolveScreen dispatches an observer by its runtime type.
 */
package app.tracking

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import app.tracking2.UiTrackingHost
import app.tracking2.UiTrackingObserver
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.ui.tracking.screenOf

object ScreenResolver {
    fun <T> resolveFragment(obj: T): Fragment? {
        val fragment: Fragment?
        if (obj is UiTrackingHost) {
            fragment = (obj as UiTrackingHost).getUiTrackingFragment()
            // A host that reports no fragment resolves to itself when it is a Fragment, otherwise
            // to null.
            if (fragment == null) {
                return obj as? Fragment
            }
        } else {
            fragment = obj as? Fragment
        }
        // Recursing lets nested hosts resolve to the innermost fragment.
        if (fragment is UiTrackingHost) {
            return resolveFragment(fragment)
        }
        return fragment
    }

    fun resolveActivityScreen(activity: Activity): UiTrackingScreen {
        val fragment = resolveFragment(activity)
        // A null fragment screen is treated like a missing fragment and falls back to the activity
        // screen.
        val screen = if (fragment != null) UiTracking.tracker.getFragmentScreen(fragment) else null
        if (screen != null) {
            return screen
        }

        return UiTracking.tracker.getActivityScreen(activity)
    }

    fun resolveDialogScreen(dialog: Dialog): UiTrackingScreen {
        return UiTracking.tracker.getDialogScreen(dialog)
    }

    fun resolveViewScreen(view: View): UiTrackingScreen {
        val fragment = resolveFragment(view)
        if (fragment != null) {
            return UiTracking.tracker.getFragmentScreen(fragment)
        }

        return UiTracking.tracker.getViewScreen(view)
    }

    fun resolveFragmentScreen(fragment: Fragment): UiTrackingScreen {
        val screen = resolveFragment(fragment)?.let {
            UiTracking.tracker.getFragmentScreen(it)
        }
        if (screen != null) {
            return screen
        }

        // Reached when no fragment resolves or the tracker has no screen for it.
        return screenOf(fragment)
    }

    fun resolveScreen(obj: UiTrackingObserver): UiTrackingScreen {
        // Branches are tried in order, so an object matching several types takes the first.
        return when {
            obj is Fragment -> resolveFragmentScreen(obj)
            obj is View -> resolveViewScreen(obj)
            obj is Activity -> resolveActivityScreen(obj)
            obj is Dialog -> resolveDialogScreen(obj)
            else -> screenOf(obj)
        }
    }
}
