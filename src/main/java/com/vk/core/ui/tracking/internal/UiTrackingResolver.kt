/*
 * Maps an activity, dialog, view, fragment or other UiTrackingProvider to its UiTrackingScreen
 * through UiTracking.tracker. When the object is, or holds, a fragment, that fragment's screen is
 * looked up first. Each kind of object has its own fallback lookup.
 */
package com.vk.core.ui.tracking.internal

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.vk.core.ui.tracking.ScreenFactory
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import uitracking.UiTrackingFragmentHolder
import uitracking.UiTrackingProvider

object UiTrackingResolver {
    /**
     * Follows UiTrackingFragmentHolder links. If the held fragment is itself a holder, the lookup
     * repeats on it, so nested holders resolve to the innermost fragment. A holder with no
     * fragment of its own resolves to itself if it is a Fragment. Anything else that is not a
     * Fragment gives null.
     */
    private fun Any?.findFragment(): Fragment? {
        var fragment: Fragment? = if (this is UiTrackingFragmentHolder) {
            // a holder without its own fragment resolves to itself, without further lookup
            uiTrackingFragment ?: return this as? Fragment
        } else {
            this as? Fragment
        }
        if (fragment is UiTrackingFragmentHolder) {
            fragment = fragment.findFragment()
        }
        return fragment
    }

    fun Activity.getActivityScreen(): UiTrackingScreen? {
        // An Activity only yields a fragment here if it is a holder, and a null fragment screen
        // still falls back to findActivityScreen.
        return findFragment()?.let { UiTracking.tracker.findFragmentScreen(it) }
            ?: UiTracking.tracker.findActivityScreen(this)
    }

    fun Dialog.getDialogScreen(): UiTrackingScreen? {
        return UiTracking.tracker.findDialogScreen(this)
    }

    fun View.getViewScreen(): UiTrackingScreen? {
        val fragment = findFragment()
        // Unlike the activity case, a found fragment is final: a null fragment screen is not
        // retried through findViewScreen.
        return if (fragment != null) {
            UiTracking.tracker.findFragmentScreen(fragment)
        } else {
            UiTracking.tracker.findViewScreen(this)
        }
    }

    fun Fragment.getFragmentScreen(): UiTrackingScreen? {
        // If no fragment screen is found, ScreenFactory builds one from this fragment.
        return findFragment()?.let { UiTracking.tracker.findFragmentScreen(it) } ?: ScreenFactory.screenOf(this)
    }

    fun UiTrackingProvider.getScreen(): UiTrackingScreen? {
        // Objects matching none of the four platform types are passed straight to
        // ScreenFactory.screenOf.
        return when (this) {
            is Fragment -> this.getFragmentScreen()
            is View -> this.getViewScreen()
            is Activity -> this.getActivityScreen()
            is Dialog -> this.getDialogScreen()
            else -> ScreenFactory.screenOf(this)
        }
    }
}
