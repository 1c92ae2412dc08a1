package com.vk.navigation

/**
 * A bottom sheet that the navigator keeps among its open dialogs while it is shown
 * ([BaseNavigator.addDialog]). As with the other ActiveState dialogs, setActive closes it: the
 * navigator's dismissAllDialogs passes true, here the animated flag.
 */
interface NavigableBottomSheet : ActiveState {
    fun dismissDialog(animated: Boolean)

    override fun setActive(isActive: Boolean) = dismissDialog(isActive)
}
