/*
 * Connects a navigator to the keyboard height cache: onCreate registers it as a listener,
 * onDestroy2 unregisters it and destroys the router, and keyboard hidden and shown events, with
 * the reported screen height, are passed on to the router that subclasses supply.
 */
package com.vk.navigation

import android.app.Activity
import android.os.Bundle
import com.vk.core.fragments.FragmentManagerProvider
import app.keyboard.KeyboardHeightCache
import app.keyboard.KeyboardHeightCache.KeyboardHeightListener
import com.vk.navigation.NavigationListener

abstract class ActivityNavigator<T>(activity: T, multiPane: Boolean) : BaseNavigator<T>(activity, multiPane), KeyboardHeightListener where T : Activity, T : FragmentManagerProvider {
    abstract val router: NavigationListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardHeightCache.addListener(this)
    }

    override fun onDestroy2() {
        // Unregistering before the router is destroyed stops later keyboard events from being
        // forwarded to it.
        KeyboardHeightCache.removeListener(this)
        router.onDestroy()
        super.onDestroy2()
    }

    override fun onHidden() {
        super<KeyboardHeightListener>.onHidden()
        router.onShow()
    }

    override fun onShown(screenHeight: Int) {
        super<KeyboardHeightListener>.onShown(screenHeight)
        router.onSelect(screenHeight)
    }

    override fun onStart() {
        super.onStart()
    }
}
