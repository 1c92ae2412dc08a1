/*
 * Runs fragment navigation for an activity that is also a FragmentManagerProvider. It wraps a
 * FragmentNavigatorImpl whose first entry is the menu fragment. Intents and showFragment calls
 * become FragmentEntry objects, which are posted to the main thread and then shown or launched by
 * the router. Every fragment switch goes through replaceFragment, which freezes the content view,
 * starts hiding the previous fragment, runs the supplied updater and reports the transition to the
 * tracker. Dialogs that are added or removed are also reported, and window insets from the content
 * view are passed to the current fragment.
 */
package com.vk.tv.presentation.base.navigation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import app.equality.EqualityChecker
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentManagerProvider
import com.vk.core.fragments.FragmentNavigatorImpl
import com.vk.core.fragments.NavigationListener
import com.vk.core.util.ActivityUtils
import com.vk.core.util.MainThreadHandler
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.extensions.freeze
import com.vk.navigation.ActiveState
import com.vk.navigation.ActivityNavigator
import com.vk.navigation.NavigationArgs
import com.vk.navigation.NavigatorCallbacks

internal class FragmentNavigationDelegate<T>(
    activity: T, multiPane: Boolean
) : ActivityNavigator<T>(activity, multiPane),
    FitSystemWindowsFrameLayout.OnWindowInsetsListener,
    NavigationListener
        where T : Activity, T : FragmentManagerProvider {

    // Relies entirely on the interface's default callbacks.
    private val callbacks: NavigatorCallbacks = object : NavigatorCallbacks {}
    private val fragmentManager = activity.manager
    // The router starts with the menu fragment as its base entry and reports navigation events
    // back to this delegate, which acts as its NavigationListener.
    private val fragmentRouter =
        FragmentNavigatorImpl(
            fragmentManager,
            listOf(FragmentEntry(TvNavigationSettings.menuFragmentClass)),
            this,
            EqualityChecker
        )
    private var contentView: FitSystemWindowsFrameLayout? = null

    override val isLocked: Boolean
        get() = false

    init {
        // Runs once during construction, before any entry can be shown.
        fragmentRouter.setStackLimit(5)
    }

    override fun getRouter(): NavigatorCallbacks {
        return callbacks
    }

    // This override is empty, so entries are never removed through it.
    override fun removeEntry(entry: FragmentEntry?) {
    }

    override fun removeDialog(dialog: ActiveState?) {
        super.removeDialog(dialog)
        if (dialog is Dialog) {
            tracker.trackDialog(dialog, false)
        }
    }

    // Every fragment is allowed to show. Calling endHide first finishes any hide that beginHide
    // started in replaceFragment.
    override fun canShowFragment(fragment: FragmentImpl?): Boolean {
        fragment?.endHide()
        return true
    }

    override fun onNewIntent(intent: Intent) {
        // In multi-pane mode, internal intents go to handleIntent instead of the base class
        // handling.
        if (isMultiPane && isInternalIntent(intent)) {
            handleIntent(intent)
        } else {
            super.onNewIntent(intent)
        }
    }

    override fun addDialog(dialog: ActiveState?) {
        super.addDialog(dialog)
        if (dialog is Dialog) {
            tracker.trackDialog(dialog, true)
        }
    }

    override fun onIntentChanged(intent: Intent) {
        super.onIntentChanged(intent)
        if (isMultiPane) {
            // In multi-pane mode, these standard flags make the launch return to an existing
            // instance of the target activity and clear the activities above it, instead of
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    override fun onContentViewCreated(contentView: View) {
        // The cast throws if the view is not a FitSystemWindowsFrameLayout. Registering the
        // listener is what routes insets to onWindowInsetsChanged.
        this.contentView = contentView as FitSystemWindowsFrameLayout
        this.contentView?.setOnWindowInsetsListener(this)
        activity.setContentView(contentView)
    }

    private fun removeFragmentsOf(entry: FragmentEntry) {
        // Fragments are matched by class name, not by instance, so every fragment of the entry's
        // class finishes hiding before it is shown again.
        fragmentRouter.forEachFragment { fragment ->
            if (fragment.javaClass.name == entry.fragmentClass.name) {
                fragment.endHide()
            }
        }
    }

    override fun onWindowInsetsChanged(rect: Rect, windowRect: Rect): Boolean {
        // If there is no current fragment, the insets are reported as consumed.
        return getCurrentFragment()?.consumeInsets(rect, windowRect) ?: true
    }

    override fun showFragment(fragmentClass: Class<out FragmentImpl>, args: Bundle?, clearStack: Boolean) {
        postNavigate(FragmentEntry(fragmentClass, args), clearStack)
    }

    private fun postNavigate(entry: FragmentEntry, clearStack: Boolean) {
        // Posting the work delays the change until a later pass of the main thread, so
        // showFragment returns before the stack changes. The stack is cleared before showEntry,
        // and dialogs are dismissed after the new entry is shown.
        MainThreadHandler.post {
            if (clearStack) {
                fragmentRouter.clearStack(true)
            }
            fragmentRouter.showEntry(entry)
            dismissAllDialogs()
        }
    }

    override fun startFragmentForResult(fragment: FragmentImpl?, intent: Intent?, requestCode: Int): Boolean {
        val entry = NavigationArgs.entryFromBundle(intent?.extras)
        // The method returns true as soon as the work is posted, before navigation happens. The
        // caller must pass a non-null fragment, because the posted block asserts it.
        return if (entry != null && isInternalIntent(intent)) {
            MainThreadHandler.post {
                removeFragmentsOf(entry)
                fragmentRouter.launchForResult(fragment!!, entry, requestCode)
            }
            true
        } else {
            false
        }
    }

    override fun handleIntent(intent: Intent?): Boolean {
        val entry = NavigationArgs.entryFromBundle(intent?.extras)
        // As in startFragmentForResult, the method returns true before the fragment opens, and
        // only an internal intent with a readable entry is handled.
        return if (entry != null && isInternalIntent(intent)) {
            MainThreadHandler.post {
                removeFragmentsOf(entry)
                openFragment(fragmentRouter, entry, intent!!)
            }
            true
        } else {
            false
        }
    }

    override fun createFragment(fragmentClass: Class<out FragmentImpl>): FragmentImpl? {
        // Looks up a fragment of the given class in the router and returns null if there is none.
        return fragmentRouter.findFragmentByClass(fragmentClass)
    }

    override fun replaceFragment(
        prevFragment: FragmentImpl?,
        nextFragment: FragmentImpl,
        clearStack: Boolean,
        updater: () -> Unit
    ) {
        // The view is frozen and the previous fragment starts hiding before the updater swaps
        // fragments. The keyboard is then hidden and the transition is reported to the tracker.
        freeze(contentView)
        prevFragment?.beginHide()
        updater.invoke()
        ActivityUtils.hideKeyboard(activity)
        tracker.trackTransition(prevFragment, nextFragment, clearStack)
        // When a fragment is replaced by another of the same class, the hide started above is
        // ended again.
        if (prevFragment != null && prevFragment.javaClass.name == nextFragment.javaClass.name) {
            prevFragment.endHide()
        }
    }

    override fun getCurrentFragment(): FragmentImpl? {
        return fragmentRouter.currentFragment
    }

}
