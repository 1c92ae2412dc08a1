/*
 * Describes navigation setup through its enabled flag and activity and fragment classes, with a
 * TimeoutProvider that defaults to TimeoutProvider.NO_OP.
 */
package com.vk.navigation

import android.app.Activity
import com.vk.core.fragments.FragmentImpl

interface NavigationConfig {

    val isEnabled: Boolean

    val activityClass: Class<out Activity>

    val fragmentClass: Class<out FragmentImpl>

    val rootActivityClass: Class<out Activity>

    val delegateConfig: TimeoutProvider
        get() = TimeoutProvider.NO_OP
}
