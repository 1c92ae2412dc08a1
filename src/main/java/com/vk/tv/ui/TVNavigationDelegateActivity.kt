/*
 * Hosts a TV screen whose navigation and lifecycle work is handed to a delegate that the navigator
 * property builds on first read. Most callbacks run the framework behaviour first and then pass
 * the same arguments to the delegate. Menu items and key events go to the delegate first and reach
 * the framework only if it declines; back presses are also decided by the delegate. onCreate
 * creates the delegate, then sets a theme taken from the launching intent unless a subclass
 * manages its own.
 */
package com.vk.tv.ui

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import app.state.AppContextProvider
import app.navigation3.ActivityHost
import app.navigation3.BaseDelegateActivity
import permissions.PermissionDispatcher
import pub.devrel.easypermissions.EasyPermissions
import app.analytics.ErrorReporter
import tv.navigation.MainNavigationPresenter

abstract class TVNavigationDelegateActivity : TVActivity(), ActivityHost, EasyPermissions.PermissionCallbacks {

    /**
     * Backing field for navigator; it stays null until navigator is first read, and getResources
     * relies on that.
     */
    @JvmField
    var navigationDelegate: BaseDelegateActivity<out TVNavigationDelegateActivity>? = null

    // делегат создается при первом обращении
    override val navigator: BaseDelegateActivity<TVNavigationDelegateActivity>
        get() {
            if (navigationDelegate == null) {
                navigationDelegate = createDelegate(this)
            }
            // The cast is needed because the field has an out projection while the property
            // exposes the exact type; createDelegate returns that exact type.
            @Suppress("UNCHECKED_CAST")
            return navigationDelegate!! as BaseDelegateActivity<TVNavigationDelegateActivity>
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate sees this bundle here, and again through onRestoreState in onPostCreate,
        // after the activity's own restore has run.
        navigator.onCreate(savedInstanceState)
        applyTheme()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        navigator.onRestoreState(savedInstanceState)
    }

    override fun onNavigateUp(): Boolean {
        // The result is whatever the delegate's canShow reports for its current fragment, which
        // may be null.
        return navigator.canShow(navigator.currentFragment)
    }

    override fun onBackPressed() {
        // Unless back is blocked, the current fragment may consume the press. If it does not,
        // system back runs only when the delegate reports navigation as unavailable. With
        // navigation available and the press unhandled, nothing else happens here.
        navigator.apply {
            if (!isBackBlocked) {
                val currentFragment = this.currentFragment
                if (currentFragment?.onBackPressed() == true) {
                    /* handled by Fragment */
                    return
                }
            }
            if (!isNavigationAvailable) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Subclasses return true to stop applyTheme from changing the theme.
     */
    open fun isThemeManaged(): Boolean {
        return false
    }

    fun applyTheme() {
        if (isThemeManaged()) return

        val intentExtras = intent.extras
        if (intentExtras == null) {
            // экстр нет — тема по умолчанию
            val defaultTheme = AppContextProvider.defaultTheme()
            setTheme(defaultTheme)
        } else {
            // в интенте есть опциональный ключ с id темы
            val theme = intentExtras.getInt("theme", AppContextProvider.defaultTheme())
            if (theme != 0) {
                setTheme(theme)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        navigator.onCreateMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delegate decides first; the framework handles the item only when the delegate
        // returns false.
        return navigator.onMenuItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onConfigurationUpdated(cfg: Configuration) {
        super.onConfigurationUpdated(cfg)
        navigator.onConfigChanged(cfg)
    }

    override fun onResume() {
        super.onResume()
        navigator.onResume()
    }

    override fun onPause() {
        super.onPause()
        navigator.onPause()
    }

    override fun onStart() {
        super.onStart()
        navigator.onStart()
    }

    override fun onStop() {
        super.onStop()
        navigator.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigator.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        navigator.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navigator.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A failure in the framework save is reported and swallowed, so the delegate still writes
        // its state into outState.
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        navigator.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigator.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        super.finish()
        // The delegate is told its view is gone as soon as finish is requested, before onDestroy.
        navigator.onDestroyView()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Reads the field rather than navigator, so resource lookups made before first access (for
        // example during super.onCreate) do not create the delegate and return unwrapped
        // resources.
        return navigationDelegate?.wrapResources(resources) ?: resources
    }

    override fun onDestroy() {
        super.onDestroy()
        navigator.onDestroy()
    }

    fun createDelegate(activity: TVNavigationDelegateActivity): BaseDelegateActivity<TVNavigationDelegateActivity> {
        return MainNavigationPresenter(activity, true)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The delegate sees each key event before the view hierarchy; returning true consumes it.
        return navigator.onKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The delegate is notified first, then the PermissionDispatcher for this activity if one
        // is found.
        navigator.onPermissionsGranted(requestCode, perms)

        PermissionDispatcher.find(this)?.let {
            it.T(requestCode, perms)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        navigator.onPermissionsDenied(requestCode, perms)

        PermissionDispatcher.find(this)?.let {
            it.J2(requestCode, perms)
        }
    }
}
