/*
 * Lets a menu filter match only the "other" actions in its allow list, and nothing else. A matched
 * item is turned into null by transform.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal class ActionAllowListFilter(
    private val options: List<OtherAction>
) : ActionFilter {
    override fun accepts(item: MenuAction): Boolean {
        // An item passes only if it is an OtherActionsAction and its action is one of options.
        // Headers, horizontal rows and any other item type are rejected. An empty options list
        // rejects everything.
        return item is MenuAction.OtherActionsAction && item.action in options
    }

    override fun transform(item: MenuAction): MenuAction? {
        return null
    }
}
