package navmenu

/**
 * The side menu's state as the screens inside the menu container change it.
 */
interface NavigationMenuHost {
    fun onMenuShownChanged(isVisible: Boolean)

    fun setMenuVisibleFlag(isVisible: Boolean)

    fun closeMenuView()

    fun sendResetAction()

    fun sendCollapsedAction(isVisible: Boolean)

    fun sendHideAction()

    fun sendMenuVisibility(isVisible: Boolean)

    fun sendIdleAction()

    fun sendHomeAction()
}
