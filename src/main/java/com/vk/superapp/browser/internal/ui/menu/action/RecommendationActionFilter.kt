/*
 * Menu item filter that recognizes only Recommendations rows, and whose transform discards every
 * item by returning null for any input.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.browser.internal.ui.menu.action.MenuItemFilter

internal class RecommendationActionFilter : MenuItemFilter {
    override fun isRecommendationItem(item: ActionMenuItem?): Boolean {
        return item is ActionMenuItem.Recommendations
    }

    override fun transform(item: ActionMenuItem?): ActionMenuItem? {
        return null
    }
}
