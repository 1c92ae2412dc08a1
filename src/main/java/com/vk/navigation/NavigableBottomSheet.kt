package com.vk.navigation

/**
 * A bottom sheet that the navigator keeps among its open dialogs while it is shown
 * ([BaseNavigator.addDialog]); the navigator closes it by setting it active when it closes all its
 * dialogs.
 */
interface NavigableBottomSheet : ActiveState {
    fun dismissDialog(animated: Boolean)

    override fun setActive(isActive: Boolean) {
        if (isActive) dismissDialog(false)
    }
}
