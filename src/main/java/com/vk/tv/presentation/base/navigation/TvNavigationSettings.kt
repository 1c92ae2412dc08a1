/*
 * Supplies the TV app's navigation configuration. TvMainActivity is the main activity,
 * TvFragmentWrapperActivity is the secondary activity, and the menu fragment is the default
 * fragment.
 */
package com.vk.tv.presentation.base.navigation

import android.app.Activity
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.NavigationConfig
import com.vk.tv.features.menu.presentation.TvMenuFragment
import com.vk.tv.presentation.base.TvFragmentWrapperActivity
import com.vk.tv.presentation.base.TvMainActivity

internal object TvNavigationSettings : NavigationConfig {

    /**
     * FragmentNavigationDelegate also uses this class as the base entry of its router.
     */
    val menuFragmentClass = TvMenuFragment::class.java

    override val mainActivityClass: Class<out Activity> = TvMainActivity::class.java
    override val secondaryActivityClass: Class<out Activity> = TvFragmentWrapperActivity::class.java
    override val defaultFragmentClass: Class<out FragmentImpl> = menuFragmentClass
    override val isEnabled: Boolean
        get() = AccountBridgeHolder.service().isEnabled

}
