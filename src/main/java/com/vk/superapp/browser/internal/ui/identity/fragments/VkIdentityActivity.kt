/*
 * Hosts one fragment in a single container view, choosing the theme from the registered bridges
 * before the activity is created. On a fresh start it opens a fragment only when the intent
 * carries a fragmentClass extra. It finishes when the extra is absent or when opening throws, and
 * after recreation it keeps the restored fragment. The container id saved in onCreate is later
 * used to find the fragment that gets the first chance to handle back presses.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.core.ui.VkDelegatingActivity
import com.vk.superapp.core.utils.AppLogger2
import res.IdRes
import screens.BackPressHandler

open class VkIdentityActivity : VkDelegatingActivity() {
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any views are built.
        setTheme(SuperappBridgeRegistry.loginBridge!!.select(SuperappBridgeRegistry.serviceBridge!!))
        super.onCreate(savedInstanceState)
        val container = createContainer()
        setContentView(container.view)
        containerId = container.id

        // A fragment already in the container means the state was restored, so nothing new is
        // opened.
        val savedFragment = supportFragmentManager.findFragmentById(containerId)
        if (savedFragment == null) {
            val fragmentClassExtra = intent?.getSerializableExtra("fragmentClass")
            try {
                if (fragmentClassExtra != null) {
                    openFragment(containerId)
                } else {
                    finish()
                }
            } catch (ex: Exception) {
                AppLogger2.logError(ex)
                finish()
            }
        }
    }

    /**
     * Subclasses can supply their own container, and its id is what onCreate stores for fragment
     * lookups.
     */
    open fun createContainer(): ContainerHolder {
        val container = FrameLayout(this).apply {
            id = IdRes.fragment_container
        }
        return ContainerHolder(container, container.id)
    }

    /**
     * A fragment implementing BackPressHandler can consume the press; otherwise the default back
     * handling runs.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        var consumesBackPress = false
        val fragment = supportFragmentManager.findFragmentById(containerId)
        if (fragment is BackPressHandler) {
            consumesBackPress = fragment.consumesBackPress()
        }
        if (!consumesBackPress) super.onBackPressed()
    }

    class ContainerHolder(val view: View, val id: Int)
}
