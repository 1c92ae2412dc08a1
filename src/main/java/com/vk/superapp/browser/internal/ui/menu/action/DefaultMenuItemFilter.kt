/*
 * Matches only header items, and makes each header non-expandable by copying it with canShowMore
 * cleared.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal class DefaultMenuItemFilter : ActionFilter {
    override fun accepts(item: MenuAction): Boolean {
        return item is MenuAction.HeaderAction
    }

    override fun transform(item: MenuAction): MenuAction? {
        // Any item that is not a HeaderAction yields null. For a header, copy keeps the title and
        // icon and sets canShowMore to false.
        return (item as? MenuAction.HeaderAction)?.copy(canShowMore = false)
    }
}
