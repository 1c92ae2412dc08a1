/*
 * Functional interface that turns ActionMenuData into the ordered list of menu rows.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal fun interface ActionMenuSource {
    fun buildItems(data: ActionMenuData): List<ActionMenuItem>
}
