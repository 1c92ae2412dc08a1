/*
 * Base activity that hands navigation, permission results, input and every lifecycle callback it
 * overrides to a BaseDialogNavigator, which the subclass builds in createNavigationDelegate. The
 * delegate is created at the start of onCreate and kept in a lateinit field, so any forwarded
 * callback that arrives before onCreate would throw. Most overrides run the platform superclass
 * first and then notify the delegate. Key events, menu selections and back presses give the
 * delegate or its current fragment the first chance to handle them. Permission helper and router
 * requests both resolve to one Router, which is created lazily on first use.
 */
package com.vk.navigation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.vk.core.ui.themes.ThemableActivity
import app.navigation3.ActivityHost
import app.navigation3.BaseDialogNavigator
import pub.devrel.easypermissions.EasyPermissions
import app.navigation4.NavigationHost
import app.navigation4.Router

abstract class ImNavigationDelegateActivity : ThemableActivity(),
    ActivityHost,
    NavigationHost,
    EasyPermissions.PermissionCallbacks {

    /**
     * The Router is built with this activity only when router or permissionsHelper is first read,
     * and the same instance is returned from then on.
     */
    private val permissionsHelperLazy = lazy { Router(this) }
    /**
     * Assigned in onCreate before super.onCreate, so reading it before that point throws.
     */
    lateinit var navigationDelegate: BaseDialogNavigator<ImNavigationDelegateActivity>

    /**
     * Permission requests go through the same Router instance that navigation uses.
     */
    override val permissionsHelper get() = router
    override val navigator: BaseDialogNavigator<ImNavigationDelegateActivity>
        get() =
                navigationDelegate

    val router: Router
        get() = permissionsHelperLazy.value

    open fun isDelegateEnabled() = false

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        navigationDelegate.onPermissionsDenied(requestCode, perms)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        navigationDelegate.onPermissionsGranted(requestCode, perms)
    }


    /**
     * The delegate sees each key event first, and the activity's default dispatch runs only when
     * the delegate returns false.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (navigationDelegate.onKeyEvent(event)) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigationDelegate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The current fragment can consume back only while the delegate does not block it. If the
     * fragment does not consume it, super runs only when navigation is unavailable; otherwise this
     * method returns without calling super.
     */
    override fun onBackPressed() {
        if (!navigationDelegate.isBackBlocked) {
            val fragment = navigationDelegate.currentFragment
            if (fragment != null && fragment.onBackPressed()) {
                // Back pressed by the current fragment
                return
            }
        }
        if (!navigationDelegate.isNavigationAvailable) {
            super.onBackPressed()
        }
    }

    /**
     * The delegate is created and given the saved state before super.onCreate, then notified of
     * creation after it. The same bundle is handed to onRestoreState again in onPostCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        navigationDelegate = createNavigationDelegate(this)
        navigationDelegate.onRestoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
        navigationDelegate.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        navigationDelegate.onDestroy()
    }

    /**
     * Returns false when there is no current fragment; otherwise the result is what the navigator,
     * which is the same delegate, reports for that fragment.
     */
    override fun onNavigateUp(): Boolean {
        val current = navigationDelegate.currentFragment
        return if (current == null) false else navigator.canShow(current)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigationDelegate.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (navigationDelegate.onMenuItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        navigationDelegate.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        navigationDelegate.onRestoreState(savedInstanceState)
    }

    /**
     * The delegate fills the menu before the superclass prepares it, and the return value still
     * comes from super.
     */
    override fun onPrepareOptionsMenu(m: Menu): Boolean {
        navigationDelegate.onCreateMenu(m)
        return super.onPrepareOptionsMenu(m)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        navigationDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navigationDelegate.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        navigationDelegate.onResume()
    }

    /**
     * Super writes into outState first, and the delegate then adds its own entries to the same
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navigationDelegate.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        navigationDelegate.onStart()
    }

    override fun onStop() {
        super.onStop()
        navigationDelegate.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        navigationDelegate.onTrimLevel(level)
    }

    override fun onConfigChanged(cfg: Configuration) {
        super.onConfigChanged(cfg)
        navigationDelegate.onConfigChanged(cfg)
    }

    /**
     * Called once in each onCreate with this activity as argument; the returned navigator receives
     * every callback forwarded above.
     */
    abstract fun createNavigationDelegate(activity: ImNavigationDelegateActivity): BaseDialogNavigator<ImNavigationDelegateActivity>

}
