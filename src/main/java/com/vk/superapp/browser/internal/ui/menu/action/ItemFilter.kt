/*
 * Accepts only recommendation actions, and its transform returns null for every action.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal class ItemFilter : ActionFilter {

    override fun accepts(action: MenuAction): Boolean =
        action is MenuAction.RecommendationsAction

    override fun transform(action: MenuAction): MenuAction? = null
}
