package com.vk.superapp.browser.internal.ui.menu.action

/**
 * What the menu's rows report to its presenter: the list and row actions, a recommended app and the
 * "about" link.
 */
internal interface ActionMenuContract {
    fun isBlocked(): Boolean

    fun onOtherActionClick(action: OtherAction)

    fun onHorizontalActionClick(action: HorizontalAction)

    fun onRecommendationClick(menuItem: MenuAction)

    fun onAboutClick()

    /** Whether the rows draw the menu's own background; the TV menu keeps the layout's. */
    fun useMenuBackground(): Boolean = false

    /** A tap on a recommendation row's item. */
    fun onActionClick(action: MenuAction) = onRecommendationClick(action)
}
