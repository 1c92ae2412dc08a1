package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.browser.internal.ui.menu.action.MenuItemFilter as ActionFilter

internal class RecommendationActionFilter : ActionFilter {
    override fun isRecommendationItem(item: ActionMenuItem?): Boolean {
        return item is ActionMenuItem.Recommendations
    }

    /**
     * Always returns null, whatever item is passed.
     */
    override fun transform(item: ActionMenuItem?): ActionMenuItem? {
        return null
    }
}
