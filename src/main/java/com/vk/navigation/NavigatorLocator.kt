/*
 * Global entry point for navigator creation that forwards both calls to the assigned factory and
 * casts the result to the NavigationDelegateActivity navigator type.
 */
package com.vk.navigation

object NavigatorLocator : NavigatorProvider<NavigationDelegateActivity> {
    @JvmField
    var factory: NavigatorProvider<out NavigationDelegateActivity>? = null

    override fun createNavigator(
        activity: NavigationDelegateActivity,
        isMultiPane: Boolean
    ): ActivityNavigator<NavigationDelegateActivity> {
        return factory!!.createNavigator(activity, isMultiPane) as ActivityNavigator<NavigationDelegateActivity>
    }

    override fun createLegacyNavigator(
        activity: NavigationDelegateActivity,
        isMultiPane: Boolean
    ): ActivityNavigator<NavigationDelegateActivity> {
        return factory!!.createLegacyNavigator(activity, isMultiPane) as ActivityNavigator<NavigationDelegateActivity>
    }
}
