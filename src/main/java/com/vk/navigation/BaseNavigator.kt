/*
 * Holds the activity-side navigation logic shared by concrete navigators: lifecycle and input
 * hooks with empty or false defaults, intent routing to the current fragment, and choosing which
 * fragment to open. Which entries were already opened is kept as a string set in shared
 * preferences, so resolveEntry shows an entry only once unless it is forced. A weakly held list of
 * dialogs decides whether back press is consumed, and every change to that list reports the new
 * count to the back-stack listeners. Subclasses supply the current fragment, the methods that show
 * fragments and intent handling.
 */
package com.vk.navigation

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.vk.core.extensions.PreferenceUtils
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentManagerProvider
import com.vk.core.fragments.StackNavigator
import com.vk.core.preference.Preference
import com.vk.core.ui.tracking.TrackingListener
import com.vk.core.ui.tracking.UiTracking
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseNavigator<T>(val activity: T, val multiPane: Boolean) where T : Activity, T : FragmentManagerProvider {

    /**
     * Dialogs are held weakly, so a collected dialog leaves a cleared reference that still counts
     * in size until removeDialog purges it.
     */
    val dialogs = CopyOnWriteArrayList<WeakReference<ActiveState>>()
    val backStackListeners = CopyOnWriteArrayList<ProgressListener>()

    var tracker: TrackingListener? = UiTracking.getTrackingListener(activity)
        private set

    private val preferences: SharedPreferences = Preference.getPreferences()

    open fun onCreate(savedInstanceState: Bundle?) {}

    abstract fun onContentViewCreated(rootView: View)

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy2() {}

    open fun onPermissionsGranted(requestCode: Int, permissions: List<String>) {}

    open fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {}

    open fun onCreateOptionsMenu(menu: Menu?) {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    open fun onPostCreate(savedInstanceState: Bundle?) {}

    open fun onPostResume() {}

    open fun onSaveInstanceState(outState: Bundle?) {}

    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    /**
     * Only in single-pane mode is the new intent forwarded, and only when the current fragment can
     * receive intents.
     */
    open fun onNewIntent(intent: Intent) {
        if (!multiPane) {
            val currentFragment = currentFragment
            if (currentFragment is IntentReceiver) {
                currentFragment.acceptIntent(intent)
            }
        }
    }

    open fun onConfigurationChanged(newConfig: Configuration?) {}

    open fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    open fun onIntentChanged(intent: Intent) {}

    open fun handleBackPressed(): Boolean {
        return false
    }

    open fun onKeyDown(event: KeyEvent): Boolean {
        return false
    }

    fun wrapResources(resources: Resources): Resources {
        return resources
    }

    abstract val currentFragment: FragmentImpl?

    abstract fun startFragmentForResult(fragment: FragmentImpl, intent: Intent, requestCode: Int): Boolean

    abstract fun isLocked(): Boolean

    // True when no active dialog is on top and the intent targets this app's main or secondary activity.
    open fun isInternalIntent(intent: Intent): Boolean {
        val clazz: Class<*> = activity.javaClass

        val component = intent.component
        val isSystem: Boolean
        // Any dialog consuming back press makes the intent external; without an explicit
        // component, only the main activity counts as a target; with one, the package must match
        // and the class must be one of the two registered activities.
        isSystem = if (consumesBackPress()) false else if (component == null) {
            clazz == RestoreController.mainActivityClass
        } else {
            if (component.packageName == activity.packageName) {
                component.className == RestoreController.secondaryActivityClass.canonicalName || component.className == RestoreController.mainActivityClass.canonicalName
            } else {
                false
            }
        }
        return isSystem
    }

    abstract fun handleIntent(intent: Intent): Boolean

    abstract fun canShowFragment(fragment: FragmentImpl): Boolean

    abstract fun createFragment(fragmentClass: Class<out FragmentImpl>): FragmentImpl

    abstract fun showFragment(fragmentClass: Class<out FragmentImpl>, args: Bundle?, noInterrupt: Boolean)

    fun saveOpenedFragmentIds(ids: Set<String>) {
        PreferenceUtils.setStringSet(preferences, "opened_fragment_ids", ids)
    }

    /**
     * Read from preferences on each access, giving an empty set when nothing has been saved.
     */
    val openedFragmentIds: Set<String>
        get() = preferences.getStringSet("opened_fragment_ids", emptySet()) as Set<String>

    fun acceptsArguments(fragmentClass: Class<out FragmentImpl>): Boolean {
        return ArgumentsMatcher::class.java.isAssignableFrom(fragmentClass)
    }

    fun deliverIntent(fragment: FragmentImpl, intent: Intent?) {
        if (intent != null && fragment is IntentReceiver) {
            fragment.acceptIntent(intent)
        }
    }

    /**
     * A null intent or a missing extra both give false.
     */
    fun isClearTop(intent: Intent?) = intent?.getBooleanExtra("key_clear_top", false) ?: false

    /**
     * Example: entry "a" not yet in the saved set is added, shown and returned; if "a" is already
     * saved and has no FORCE_OPEN argument, a fresh start resets the set to empty and shows the
     * default entry, while a restored state returns null and shows nothing.
     */
    open fun resolveEntry(entry: FragmentEntry?, defaultEntry: FragmentEntry, savedInstanceState: Bundle?): FragmentEntry? =
            when {
                entry != null && (!openedFragmentIds.contains(entry.id) || entry.args.containsKey(NavigationArgs.FORCE_OPEN)) -> {
                    saveOpenedFragmentIds(openedFragmentIds + entry.id)
                    showFragment(entry.fragmentClass, entry.args, false)
                    entry
                }
                savedInstanceState == null -> {
                    saveOpenedFragmentIds(emptySet())
                    showFragment(defaultEntry.fragmentClass, defaultEntry.args, false)
                    defaultEntry
                }
                else -> null
            }

    // Fragments that match arguments are reused from the stack when an equal instance exists.
    fun openFragment(navigator: StackNavigator, entry: FragmentEntry, intent: Intent?) {
        val isClearTop = isClearTop(intent)
        if (acceptsArguments(entry.fragmentClass)) {
            // The predicate accepts only a fragment of exactly the entry's class whose
            // matchesArguments accepts the entry's args; the last lambda passes the intent to the
            // fragment it receives.
            navigator.pop(entry, isClearTop, { fragment ->
                fragment.javaClass == entry.fragmentClass && fragment is ArgumentsMatcher && fragment.matchesArguments(entry.args)
            }) { fragment: FragmentImpl -> deliverIntent(fragment, intent) }
        } else {
            // Fragments that do not match arguments are shown as a new entry and get no intent.
            navigator.showEntry(entry)
        }
    }

    fun addDialog(dialog: ActiveState) {
        dialogs.add(WeakReference(dialog))
        backStackListeners.forEach {
            // Listeners receive the list size, which can include cleared references.
            it.onProgress(dialogs.size)
        }
    }

    fun removeDialog(dialog: ActiveState) {
        // Removing also drops every cleared reference, and listeners are notified even if the
        // dialog was not in the list.
        dialogs.removeAll { it.get() == null || it.get() == dialog }
        backStackListeners.forEach {
            it.onProgress(dialogs.size)
        }
    }

    fun dismissAllDialogs() {
        dialogs.forEach {
            // Each live dialog is set active before the list is cleared, and listeners are then
            // told the count is zero.
            it.get()?.setActive(true)
        }
        dialogs.clear()
        backStackListeners.forEach {
            it.onProgress(0)
        }
    }

    val topDialog: ActiveState?
        get() = dialogs.reversed().firstNotNullOfOrNull { it.get() }

    fun hasDialogs(): Boolean {
        return dialogs.any { it.get() != null }
    }

    fun consumesBackPress(): Boolean {
        // Parsed as hasDialogs() && (topDialog?.isActive() ?: true): no live dialog gives false, a
        // live inactive top gives false, and an active top, or a top cleared between the two
        // calls, gives true.
        return hasDialogs() && topDialog?.isActive() ?: true
    }
}
