package com.syvitix.android

import android.content.res.Configuration
import android.os.Bundle
import com.vk.core.fragments.FragmentNavigator
import com.vk.core.fragments.NavigatorHolder
import com.vk.core.ui.themes.ThemableActivity
import com.vk.core.util.Screen

/**
 * Base of the app's screen activities: holds the activity's fragment navigator and hands
 * configuration changes on to [handleConfigurationChanged].
 */
open class VKActivity : ThemableActivity(), NavigatorHolder {

    /** Whether the activity runs on a tablet-sized screen; set in onCreate. */
    @JvmField
    var isTablet = false

    private var fragmentNavigator: FragmentNavigator? = null

    override fun getNavigator(): FragmentNavigator =
        fragmentNavigator ?: FragmentNavigator(this).also { fragmentNavigator = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        isTablet = Screen.isTablet(this)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigChanged(newConfig: Configuration) {
        super.onConfigChanged(newConfig)
        isTablet = Screen.isTablet(this)
        handleConfigurationChanged(newConfig)
    }

    open fun handleConfigurationChanged(configuration: Configuration) {}
}
