/*
 * Hosts a shortcut launch: the intent carries an app id, which is handed to ShortcutPresenter, and
 * the presenter then drives this activity through the ShortcutView methods. The presenter is
 * started only after the add button has been wired to it, and it is released in onDestroy.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.connect.SuperappBridgeRegistry
import app.connect.UserTarget
import com.vk.core.extensions.ViewExtensions
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.ui.BaseBrowserFragment
import com.vk.superapp.core.utils.AppLogger2
import res.IdRes
import res.LayoutRes
import shortcuts.ShortcutLaunch

class ShortcutActivity : AppCompatActivity(), ShortcutView {

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
         * activity; no "ref" extra is set here.
         */
        fun createIntent(context: Context, application: WebApiApplication): Intent {
            return Intent(context, ShortcutActivity::class.java)
                .putExtra("app_id", application.id)
                .setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private lateinit var presenter: ShortcutPresenter

    private lateinit var container: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied only if both bridges exist and select returns a value, and it is
        // set before super.onCreate so that it affects the views inflated afterwards.
        SuperappBridgeRegistry.serviceBridge?.let { SuperappBridgeRegistry.loginBridge?.select(it) }?.let(::setTheme)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.shortcut_activity)
        // Finishing early here leaves the presenter uninitialized, and onDestroy checks for that.
        if (!intent.hasExtra("app_id")) {
            AppLogger2.log("App id is required param!")
            finish()
            return
        }
        presenter = ShortcutPresenter(this, intent.getLongExtra("app_id", -1L))

        container = findViewById(IdRes.shortcut_container)
        findViewById<View>(IdRes.shortcut_add_button)
            .setOnClickListener { presenter.addShortcut() }
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) presenter.release()
    }

    override fun hideContainer() {
        ViewExtensions.hide(container)
    }

    override fun showContainer() {
        ViewExtensions.show(container)
    }

    override fun requestAuth(userId: Long) {
        SuperappBridgeRegistry.auth().showFastLogin(this, "ShortcutAuth", UserTarget.IdUserTarget(userId))
    }

    override fun showBrowserFragment(launch: ShortcutLaunch) {
        // A fragment is added only when the container is empty, so repeated calls add at most one
        // browser fragment.
        val existFragment = supportFragmentManager.findFragmentById(IdRes.browser_fragment_container)
        if (existFragment == null) {
            supportFragmentManager
                .beginTransaction()
                .add(IdRes.browser_fragment_container, createBrowserFragment(launch), "shortcut_open")
                .commit()
        }
    }

    fun createBrowserFragment(launch: ShortcutLaunch): BaseBrowserFragment {
        // The ref extra is null unless the caller put it on the intent.
        return BaseBrowserFragment.create(launch.application, launch.source.id, intent?.getStringExtra("ref"))
    }
}
