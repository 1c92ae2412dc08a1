/*
 * Contract for a view that renders a list of MenuAction items and can be dismissed.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal interface ActionMenuView2 {

    fun render(items: List<MenuAction>)

    fun dismiss()
}
