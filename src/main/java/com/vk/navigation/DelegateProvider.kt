/*
 * Global factory that forwards both create calls to the factory stored in delegate. That field
 * must be set before any call, because a null value makes the !! throw NullPointerException.
 */
package com.vk.navigation

object DelegateProvider: DelegateFactory<NavigationDelegateActivity> {

    var delegate: DelegateFactory<out NavigationDelegateActivity>? = null

    override fun createDelegate(
        activity: NavigationDelegateActivity,
        isRoot: Boolean
    ): ActivityNavigationDelegate<NavigationDelegateActivity> = delegate!!.createDelegate(activity, isRoot)

    override fun createFragmentDelegate(
        activity: NavigationDelegateActivity,
        isRoot: Boolean
    ): ActivityNavigationDelegate<NavigationDelegateActivity> = delegate!!.createFragmentDelegate(activity, isRoot)
}
