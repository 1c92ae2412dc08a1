/*
 * Base activity that forwards lifecycle, input, menu, permission and resource calls to one
 * ActivityNavigationDelegate, created on first need as a root TvNavigationHost. Most callbacks run
 * the platform's super first and then the delegate, while key events, back presses and menu
 * preparation let the delegate act first. Subclasses reach the delegate through
 * getNavigationDelegate. getResources reads the nullable property instead, so it never creates the
 * delegate.
 */
package com.vk.tv.ui.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.vk.core.fragments.NavigatorHolder
import com.vk.core.ui.themes.ThemableActivity
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.ActivityNavigationDelegate
import com.vk.navigation.ActivityResulterProvider
import com.vk.navigation.NavigationHost
import com.vk.permission.AbstractPermissionDelegate
import app.tv.navigation.TvNavigationHost
import permissions.PermissionHelper

internal abstract class TvNavigationDelegateActivity : ThemableActivity(),
    NavigatorHolder,
    NavigationHost,
    ActivityResulterProvider,
    PermissionHelper.Callback {

    /**
     * Null until getNavigationDelegate first runs; only this class can set it.
     */
    final override var navigationDelegate: ActivityNavigationDelegate<TvNavigationDelegateActivity>? = null
        private set

    override fun onPermissionsGranted(requestCode: Int, permissions: List<String>) {
        getNavigationDelegate().onPermissionsGranted(requestCode, permissions)
        // Both the navigation delegate and any permission delegate attached to this activity
        // receive the grant.
        AbstractPermissionDelegate.from(this)
            ?.onPermissionsGranted(requestCode, permissions)
    }

    override fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {
        getNavigationDelegate().onPermissionsDenied(requestCode, permissions)
        AbstractPermissionDelegate.from(this)
            ?.onPermissionsDenied(requestCode, permissions)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key event, key-up included, goes to the delegate's onKeyDown; super sees it only
        // when the delegate returns false.
        return getNavigationDelegate().onKeyDown(event) || super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, not only under memory pressure.
        getNavigationDelegate().onLowMemory()
    }

    override fun getResources(): Resources? {
        val resources: Resources? = super.getResources()
        // Until the delegate exists, the unwrapped resources are returned unchanged.
        return navigationDelegate?.wrapResources(resources) ?: resources
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getNavigationDelegate().onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Worked case: if the delegate does not skip fragment back and the current fragment's
        // shouldCloseOnBack returns true, the press is consumed here. Otherwise the delegate
        // handles it, and the activity's default back runs only when the delegate returns false.
        if (!getNavigationDelegate().skipFragmentBack()) {
            val f = getNavigationDelegate().currentFragment
            if (f?.shouldCloseOnBack() == true) {
                return
            }
        }
        if (!getNavigationDelegate().onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onConfigChanged(configuration: Configuration) {
        super.onConfigChanged(configuration)
        getNavigationDelegate().onConfigurationChanged(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first call here creates the delegate if no earlier callback did.
        getNavigationDelegate().onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        getNavigationDelegate().onDestroy()
    }

    override fun onNavigateUp(): Boolean {
        // The delegate receives the current fragment, which may be null.
        return getNavigationDelegate().onNavigateUp(getNavigationDelegate().currentFragment)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getNavigationDelegate().onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return getNavigationDelegate().onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        getNavigationDelegate().onPause()
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getNavigationDelegate().onPostCreate(savedInstanceState)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The delegate rebuilds its menu each time the menu is prepared, before super returns the
        // platform's answer.
        getNavigationDelegate().onCreateOptionsMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getNavigationDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        getNavigationDelegate().onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        getNavigationDelegate().onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A failure in the platform save is logged rather than thrown, so the delegate still saves
        // its state.
        try {
            super.onSaveInstanceState(outState)
        } catch (t: Exception) {
            EventTracking.logException(t)
        }
        getNavigationDelegate().onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        getNavigationDelegate().onStart()
    }

    override fun onStop() {
        super.onStop()
        getNavigationDelegate().onStop()
    }

    fun createNavigationDelegate(activity: TvNavigationDelegateActivity): ActivityNavigationDelegate<TvNavigationDelegateActivity> {
        // Not open, so every instance uses a root TvNavigationHost.
        return TvNavigationHost(activity, isRoot = true)
    }

    /**
     * The JvmName keeps this method's JVM signature apart from the property's generated getter,
     * which has the same name and parameters.
     */
    @JvmName("requireNavigationDelegate")
    fun getNavigationDelegate(): ActivityNavigationDelegate<TvNavigationDelegateActivity> {
        if (navigationDelegate == null) {
            navigationDelegate = createNavigationDelegate(this)
        }
        return navigationDelegate!!
    }
}
