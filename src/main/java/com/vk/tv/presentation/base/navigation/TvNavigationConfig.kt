/*
 * Sets up TV navigation. TvMainActivity hosts the main screen, TvFragmentWrapperActivity hosts
 * secondary screens, and the menu fragment opens by default. Navigation is enabled only while the
 * session bridge reports that it is enabled.
 */
package com.vk.tv.presentation.base.navigation

import com.vk.bridges.SessionBridgeHolder
import com.vk.navigation.NavigationConfig
import com.vk.tv.features.menu.presentation.TvMenuFragment
import com.vk.tv.presentation.base.TvFragmentWrapperActivity
import com.vk.tv.presentation.base.TvMainActivity

object TvNavigationConfig : NavigationConfig {

    override fun isEnabled(): Boolean {
        return SessionBridgeHolder.get().isEnabled()
    }

    override val mainActivity = TvMainActivity::class.java
    override val secondaryActivity = TvFragmentWrapperActivity::class.java
    override val defaultFragment = TvMenuFragment::class.java

    /**
     * TvNavigationDelegate uses this class as its navigator's starting entry.
     */
    val menuFragmentClass = TvMenuFragment::class.java
}
