/*
 * Base activity that forwards its lifecycle, input, menu, permission and result callbacks to an
 * ActivityNavigationDelegate, created on first access by createDelegate. Most callbacks call super
 * first and then the delegate. Key events and option items go to the delegate first and reach
 * super only when the delegate does not consume them. Back handling follows its own rule,
 * described on onBackPressed. In onCreate it also applies a theme from the launching intent, and
 * during state saving it logs a part that throws instead of letting it crash the save.
 */
package com.vk.navigation

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.vk.core.fragments.FragmentManagerProvider
import com.vk.core.fragments.NavigatorFragmentManager
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.metrics.eventtracking.EventTracking
import com.vk.permission.AbstractPermissionDelegate
import com.vk.permission.PermissionResultListener
import com.syvitix.android.VKActivity
import permissions.PermissionHelper.Callback as PermissionCallbacks

abstract class NavigationDelegateActivity : VKActivity(), NavigationHost, PermissionCallbacks,
    PermissionResultListener, FragmentManagerProvider {

    /** The manager of the fragments that the navigators of this activity show. */
    override val manager: NavigatorFragmentManager by lazy { NavigatorFragmentManager(this) }

    private var delegate: ActivityNavigationDelegate<NavigationDelegateActivity>? = null
    /**
     * The first access creates the delegate through createDelegate; the getter never returns null.
     */
    override val navigationDelegate: ActivityNavigationDelegate<NavigationDelegateActivity>
        get() {
            if (delegate == null) {
                delegate = createDelegate(this)
            }
            return requireNotNull(delegate)
        }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        navigationDelegate.onPermissionsDenied(requestCode, perms)
        // The navigation delegate is notified first, then the AbstractPermissionDelegate if one is
        // attached.
        AbstractPermissionDelegate.from(this)?.onPermissionsDenied(requestCode, perms)
    }

    /**
     * Forwarded only when the delegate also implements PermissionResultListener; otherwise the
     * result is dropped here.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        (navigationDelegate as? PermissionResultListener)?.onPermissionsResult(requestCode, permissions)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A true from the delegate short-circuits, so super never sees the event.
        return navigationDelegate.onKeyDown(event) || super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        navigationDelegate.onLowMemory()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Reads the backing field rather than navigationDelegate, so getResources never creates
        // the delegate, and resources stay unwrapped until it exists.
        return delegate?.wrapResources(resources) ?: resources
    }

    override fun handleConfigurationChanged(configuration: Configuration) {
        super.handleConfigurationChanged(configuration)
        navigationDelegate.onConfigurationChanged(configuration)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        navigationDelegate.onPermissionsGranted(requestCode, perms)
        AbstractPermissionDelegate.from(this)?.onPermissionsGranted(requestCode, perms)
    }

    /**
     * Declared public, widening the inherited protected visibility so that callers outside the
     * activity can invoke it.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        navigationDelegate.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * The delegate is asked first, then the current fragment. Super is reached only when neither
     * consumed it and navigation is disabled. While it is enabled, back ends here even if nothing
     * consumed it.
     */
    override fun onBackPressed() {
        if (navigationDelegate.onBackPressed() || navigationDelegate.currentFragment?.onBackPressed() == true) {
            return
        }
        if (!navigationDelegate.isNavigationEnabled()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The delegate is created no later than here, after super.onCreate, and the theme is
        // applied after the delegate's onCreate.
        navigationDelegate.onCreate(bundle)
        applyThemeFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        navigationDelegate.onDestroy()
    }

    override fun onNavigateUp(): Boolean {
        // Up navigation succeeds only if the delegate lets the current fragment be left; null is
        // passed when no fragment is shown.
        return navigationDelegate.canLeaveFragment(navigationDelegate.currentFragment)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigationDelegate.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationDelegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        navigationDelegate.onPause()
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        navigationDelegate.onPostCreate(bundle)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The delegate is asked to build the menu each time it is prepared, before super.
        navigationDelegate.onCreateOptionsMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        navigationDelegate.onRequestPermissionsResult(
            requestCode, permissions,
            grantResults
        )
    }

    override fun onRestoreInstanceState(bundle: Bundle?) {
        super.onRestoreInstanceState(bundle)
        navigationDelegate.onRestoreInstanceState(bundle)
    }

    override fun onResume() {
        super.onResume()
        navigationDelegate.onResume()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Just in case, if something goes wrong
        try {
            // Each part writes into a fresh Bundle that is merged only on success. A part that
            // throws adds no partial entries, and the delegate part still runs. Delegate keys
            // overwrite activity keys with the same name.
            val activityState = Bundle()
            super.onSaveInstanceState(activityState)
            bundle.putAll(activityState)
        } catch (e: Throwable) {
            EventTracking.logException(e)
        }
        try {
            val delegateState = Bundle()
            navigationDelegate.onSaveInstanceState(delegateState)
            bundle.putAll(delegateState)
        } catch (e: Throwable) {
            EventTracking.logException(e)
        }
    }

    override fun onStart() {
        super.onStart()
        navigationDelegate.onStart()
    }

    override fun onStop() {
        super.onStop()
        navigationDelegate.onStop()
    }

    /**
     * Read only when the delegate is first created and passed to DelegateProvider; subclasses
     * override it to request a custom delegate.
     */
    open fun shouldUseCustomDelegate() = false

    /**
     * When true, applyThemeFromIntent leaves the theme untouched.
     */
    protected open fun skipThemeSetup() = false

    private fun createDelegate(activity: NavigationDelegateActivity): ActivityNavigationDelegate<NavigationDelegateActivity> {
        // Tablets get the fragment-based delegate variant and other screens get the plain one.
        return if (Screen.isTablet(activity)) {
            DelegateProvider.createFragmentDelegate(activity, activity.shouldUseCustomDelegate())
        } else {
            DelegateProvider.createDelegate(activity, activity.shouldUseCustomDelegate())
        }
    }

    private fun applyThemeFromIntent() {
        if (skipThemeSetup()) {
            return
        }
        // With extras holding theme=T, T is set. With extras lacking the key, the current theme is
        // set. With no extras at all, the current theme is set unconditionally.
        intent.extras?.let {
            val theme = it.getInt("theme", ThemeUtils.currentThemeResId())
            // A zero theme id, whether passed explicitly or returned as the current theme, means
            // no setTheme call.
            if (theme != 0) {
                setTheme(theme)
            }
        } ?: setTheme(ThemeUtils.currentThemeResId())
    }
}
