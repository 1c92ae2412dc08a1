/*
 * Builds a regular or legacy activity navigator for a NavigationDelegateActivity, given whether
 * the screen is multi-pane.
 */
package com.vk.navigation

import android.app.Activity
import com.vk.core.fragments.FragmentManagerProvider

interface NavigatorProvider<T> where T : Activity, T : FragmentManagerProvider {
    fun createNavigator(activity: NavigationDelegateActivity, isMultiPane: Boolean): ActivityNavigator<T>
    fun createLegacyNavigator(activity: NavigationDelegateActivity, isMultiPane: Boolean): ActivityNavigator<T>
}
