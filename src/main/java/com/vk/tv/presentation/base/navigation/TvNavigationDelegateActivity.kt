/*
 * Abstract base activity that hands Android lifecycle, input, menu, permission and result
 * callbacks to a navigation delegate. The delegate is created lazily by the first
 * getNavigationDelegate call and is kept in the delegate field. Most overrides call super first
 * and then the delegate. Back presses, key events, menu preparation and item selection ask the
 * delegate or the current fragment first. AppUpdateTracker is resumed and paused with the
 * activity, and it is told about every touch and key event.
 */
package com.vk.tv.presentation.base.navigation

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import com.vk.core.activity.BaseActivity
import com.vk.metrics.eventtracking.EventTrackingHelper
import com.vk.permission.PermissionHelper
import com.vk.tv.features.appupdate.utils.AppUpdateTracker
import host.ActivityHost
import navigation.FragmentHost
import navigation.NavigationDelegate
import navigation.NavigationHost
import permissions.PermissionRequester
import tvnavigation.TvNavigationDelegate

abstract class TvNavigationDelegateActivity : BaseActivity(), ActivityHost, NavigationHost, PermissionRequester.Callbacks, FragmentHost {
    /**
     * Stays null until getNavigationDelegate fills it. getResources reads this field directly, so
     * it never triggers creation.
     */
    @JvmField
    var delegate: NavigationDelegate<out TvNavigationDelegateActivity>? = null

    /**
     * Only getNavigationDelegate calls this, and only while the field is null. It passes this
     * activity and true to TvNavigationDelegate.
     */
    fun createDelegate(activity: TvNavigationDelegateActivity): NavigationDelegate<TvNavigationDelegateActivity> =
        TvNavigationDelegate(activity, true)

    /**
     * The cast is unchecked because the field is typed with an out projection. It holds for the
     * value made by createDelegate, but a value assigned to the public field from elsewhere is
     * cast blindly.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getNavigationDelegate(): NavigationDelegate<TvNavigationDelegateActivity> {
        if (delegate == null) {
            delegate = createDelegate(this)
        }
        return delegate as NavigationDelegate<TvNavigationDelegateActivity>
    }

    override fun onConfigurationUpdated(newConfig: Configuration) {
        super.onConfigurationUpdated(newConfig)
        getNavigationDelegate().onConfigurationChanged(newConfig)
    }

    /**
     * The framework can ask for resources before onCreate. Until the delegate exists, the plain
     * resources are returned unwrapped.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        return delegate?.wrapResources(resources) ?: resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and creates the delegate here if nothing created it earlier.
        getNavigationDelegate().onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getNavigationDelegate().onPostCreate(savedInstanceState)
    }

    /**
     * Unless the delegate says to skip fragments, the current fragment gets the first chance, but
     * only if it is added and reports that it handled the press. Next the delegate gets a chance.
     * The default behaviour runs only when the delegate returns false.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!getNavigationDelegate().shouldSkipFragmentBackPress()) {
            val fragment = getNavigationDelegate().findCurrentFragment()
            if (fragment != null && fragment.isAdded && fragment.handleBackPressed()) {
                return
            }
        }
        if (!getNavigationDelegate().onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An exception from the framework save is logged and swallowed, so the delegate still
        // writes its own state into outState.
        try {
            super.onSaveInstanceState(outState)
        } catch (ex: Exception) {
            EventTrackingHelper.logException(ex)
        }
        getNavigationDelegate().onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The tracker is resumed before the delegate, and onPause mirrors this order.
        AppUpdateTracker.resume()
        getNavigationDelegate().onResume()
    }

    override fun onPause() {
        super.onPause()
        AppUpdateTracker.pause()
        getNavigationDelegate().onPause()
    }

    override fun finish() {
        super.finish()
        // The delegate is told after super.finish has run.
        getNavigationDelegate().onFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getNavigationDelegate().onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        getNavigationDelegate().onStop()
    }

    override fun onStart() {
        super.onStart()
        getNavigationDelegate().onStart()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getNavigationDelegate().onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        getNavigationDelegate().onDestroy()
    }

    override fun onNavigateUp(): Boolean {
        // The result comes only from the delegate, which receives the current fragment, possibly
        // null. The default up navigation is never called.
        return getNavigationDelegate().onNavigateUp(getNavigationDelegate().findCurrentFragment())
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        getNavigationDelegate().onPermissionsGranted(requestCode, perms)
        // After the delegate, the PermissionHelper found for this activity, if there is one, also
        // receives the granted permissions. Denials below follow the same order.
        PermissionHelper.find(this)?.onPermissionsGranted(requestCode, perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        getNavigationDelegate().onPermissionsDenied(requestCode, perms)
        PermissionHelper.find(this)?.onPermissionsDenied(requestCode, perms)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch counts as user activity before it is dispatched, whether or not any view
        // consumes it.
        AppUpdateTracker.onUserAction()
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        AppUpdateTracker.onUserAction()
        // The delegate sees each key event first. Because of the short-circuit, super dispatch
        // runs only when the delegate returns false.
        return getNavigationDelegate().dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The delegate adjusts the menu, but the return value comes from super.
        getNavigationDelegate().onPrepareOptionsMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true here stops super from handling the item.
        if (getNavigationDelegate().onOptionsItemSelected(item)) return true
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getNavigationDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        getNavigationDelegate().onRestoreInstanceState(savedInstanceState)
    }

}
