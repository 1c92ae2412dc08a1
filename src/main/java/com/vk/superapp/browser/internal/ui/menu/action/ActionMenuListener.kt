/*
 * Receives rebuilt menu items, the add-to-profile request and empty-result signals.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal interface ActionMenuListener {
    fun onItemsChanged(items: List<ActionMenuItem>)
    fun onAddToProfile()
    fun onEmpty()
}
