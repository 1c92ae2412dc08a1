/*
 * Builds the plain or fragment navigation delegate for a NavigationDelegateActivity, each told
 * whether the activity is the root.
 */
package com.vk.navigation

import android.app.Activity
import com.vk.core.fragments.NavigatorHolder

interface DelegateFactory<T> where T : Activity, T : NavigatorHolder {

    fun createDelegate(activity: NavigationDelegateActivity, isRoot: Boolean): ActivityNavigationDelegate<T>

    fun createFragmentDelegate(activity: NavigationDelegateActivity, isRoot: Boolean): ActivityNavigationDelegate<T>
}
