/*
 * Base for per-activity navigation delegates, with lifecycle, intent, menu, key and permission
 * hooks that do nothing or return false unless overridden. Weakly held SwipeControl listeners
 * decide isFinishing, which in turn gates shouldHandleIntent. resolveEntry and openFragment choose
 * the fragment to show, using a stored set of opened entry ids and, for StateAwareFragment
 * classes, single-top navigation with an argument matcher.
 */
package com.vk.navigation

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.vk.core.extensions.putStringSet
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentNavigator2
import com.vk.core.fragments.NavigatorHolder
import com.vk.core.preference.Preference
import com.vk.core.ui.tracking.TrackingListener
import com.vk.core.ui.tracking.UiTracking
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseNavigationDelegate<out T>(
    val activity: T,
    val isRoot: Boolean
) where T : Activity, T : NavigatorHolder {

    /**
     * Held weakly so registered controls can be collected; dead entries stay in the list until
     * releaseListeners, and the copy-on-write list tolerates additions during iteration.
     */
    private val weakListeners = CopyOnWriteArrayList<WeakReference<SwipeControl>>()
    /**
     * Receives the weak entry count when a listener is added, and 0 after release.
     */
    private val listeners = ArrayList<IntListener>()
    /**
     * Store for opened_fragment_ids, read and written below.
     */
    private val preferences = Preference.getDefault()

    var tracker: TrackingListener = UiTracking.getTrackingListener(activity)
        private set

    abstract fun onViewReady(rootView: View)

    open fun onConfigurationChanged(newConfig: Configuration?) {}

    abstract fun isNavigationEnabled(): Boolean

    open fun onCreate(savedInstanceState: Bundle?) {}

    fun wrapResources(resources: Resources?): Resources? = resources

    open fun onPostCreate(savedInstanceState: Bundle?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onIntentReceived(intent: Intent) {}

    open fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    open fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    /**
     * Only non-root delegates pass a new intent to the current fragment, and only when that
     * fragment implements FragmentIntentHandler.
     */
    open fun onNewIntent(intent: Intent) {
        if (!isRoot) {
            val currentFragment = currentFragment
            if (currentFragment is FragmentIntentHandler) {
                currentFragment.handleFragmentIntent(intent)
            }
        }
    }

    open fun onStop() {}

    open fun onDestroy() {}

    open fun onSaveInstanceState(outState: Bundle?) {}

    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    open fun onCreateOptionsMenu(menu: Menu) {}

    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    open fun onBackPressed(): Boolean = false

    /** True when Back goes straight to the delegate, past the current fragment. */
    open fun skipFragmentBack(): Boolean = false

    /** Up is handled like Back by the given fragment. */
    open fun onNavigateUp(fragment: FragmentImpl?): Boolean = fragment?.onBackPressed() ?: false

    /** Empties the fragment back stack; delegates that keep a stack override it. */
    open fun clearBackStack() {}

    abstract fun onFragmentResult(fragment: FragmentImpl, data: Intent, resultCode: Int): Boolean

    open fun onLowMemory() {}

    abstract fun handleIntent(intent: Intent): Boolean

    abstract fun showFragment(type: Class<out FragmentImpl>, bundle: Bundle?, allowReorder: Boolean)

    abstract fun createFragment(fragmentClass: Class<out FragmentImpl>): FragmentImpl?

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onKeyDown(event: KeyEvent): Boolean = false

    abstract fun canLeaveFragment(fragment: FragmentImpl?): Boolean

    /**
     * Read from preferences on every access, and empty when nothing is stored.
     */
    val openedFragmentIds: Set<String>
        get() = preferences.getStringSet("opened_fragment_ids", emptySet()) as Set<String>

    fun saveOpenedFragmentIds(ids: Set<String>) {
        preferences.putStringSet("opened_fragment_ids", ids)
    }

    /**
     * The count sent is weakListeners.size, which also counts entries whose referent was
     * collected.
     */
    open fun addListener(listener: SwipeControl) {
        weakListeners += WeakReference(listener)
        this.listeners.forEach { it.onValue(weakListeners.size) }
    }

    /**
     * False while isFinishing. With an explicit component, the package must match this activity
     * and the class must be the root or main activity; with no component, it is true only when
     * this activity is the main activity class.
     */
    open fun shouldHandleIntent(intent: Intent): Boolean {
        return !isFinishing && (intent.component?.let {
            it.packageName == this.activity.packageName && (
                    it.className == NavigationArgs.rootActivityClass().canonicalName ||
                            it.className == NavigationArgs.mainActivityClass().canonicalName)
        } ?: (activity::class.java == NavigationArgs.mainActivityClass()))
    }

    val topListener: SwipeControl?
        get() = weakListeners.findLast { it.get() != null }?.get()

    /**
     * True only when a listener is alive and the top one does not report isSwipeEnabled as false.
     */
    val isFinishing: Boolean
        get() = hasActiveListeners && topListener?.isSwipeEnabled != false

    abstract val currentFragment: FragmentImpl?

    val hasActiveListeners: Boolean
        get() = weakListeners.any { it.get() != null }

    // Opens the given entry unless it was already opened; on a fresh start falls back to the default entry.
    fun resolveEntry(entry: FragmentEntry?, defaultEntry: FragmentEntry, savedInstanceState: Bundle?): FragmentEntry? {
        // Example: with opened ids {}, an entry with id "a" is shown and the set becomes {"a"}; a
        // later call with "a" is skipped unless its args contain FORCE_OPEN.
        if (entry != null && (!openedFragmentIds.contains(entry.id) || entry.args.containsKey(NavigationArgs.FORCE_OPEN))) {
            saveOpenedFragmentIds(openedFragmentIds + entry.id)
            showFragment(entry.fragmentClass, entry.args, false)
            return entry
        }
        // On a fresh start the set is reset, so entries opened earlier can be shown again.
        if (savedInstanceState == null) {
            saveOpenedFragmentIds(emptySet())
            showFragment(defaultEntry.fragmentClass, defaultEntry.args, false)
            return defaultEntry
        }
        return null
    }

    /**
     * StateAwareFragment classes go through navigateSingleTop with the intent's clear-top flag and
     * a class-and-args matcher, and the callback hands the intent to the fragment it receives.
     * Other classes use navigateTo and never see the intent.
     */
    fun openFragment(delegate: FragmentNavigator2, guestEntry: FragmentEntry, intent: Intent?) {
        if (isFragmentEntryType(guestEntry.fragmentClass)) {
            delegate.navigateSingleTop(guestEntry, shouldClearTop(intent), FragmentEntryMatcher(guestEntry)) { fragment ->
                deliverIntent(fragment, intent)
            }
        } else {
            delegate.navigateTo(guestEntry)
        }
    }

    /**
     * Does nothing for a null intent or a fragment that is not a FragmentIntentHandler.
     */
    fun deliverIntent(fragment: FragmentImpl, intent: Intent?) {
        intent?.let {
            (fragment as? FragmentIntentHandler)?.handleFragmentIntent(it)
        }
    }

    fun isFragmentEntryType(fragmentClass: Class<out FragmentImpl>): Boolean {
        return StateAwareFragment::class.java.isAssignableFrom(fragmentClass)
    }

    /**
     * Needs the exact class, not a subclass, and a StateAwareFragment whose isRestorable accepts
     * the entry's args; no other fragment matches.
     */
    private class FragmentEntryMatcher(private val entry: FragmentEntry) : (Fragment) -> Boolean {
        override fun invoke(fragment: Fragment): Boolean {
            return entry.fragmentClass == fragment::class.java &&
                    (fragment as? StateAwareFragment)?.isRestorable(entry.args) ?: false
        }
    }

    /**
     * False for a null intent or a missing key_clear_top extra.
     */
    fun shouldClearTop(intent: Intent?): Boolean {
        return intent?.getBooleanExtra("key_clear_top", false) ?: false
    }

    /**
     * Re-enables swipe on each live listener before dropping all entries, leaving
     * hasActiveListeners and isFinishing false.
     */
    fun releaseListeners() {
        weakListeners.forEach { it.get()?.setSwipeEnabled(true) }
        weakListeners.clear()
        listeners.forEach { it.onValue(0) }
    }
}
