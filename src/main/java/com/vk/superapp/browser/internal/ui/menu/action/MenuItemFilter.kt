package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Changes the built menu items: an item the filter applies to is replaced by what [transform]
 * gives, or left out when that is null.
 */
internal interface MenuItemFilter {
    fun isRecommendationItem(item: ActionMenuItem?): Boolean

    fun transform(item: ActionMenuItem?): ActionMenuItem?

    fun isApplicable(item: ActionMenuItem): Boolean = isRecommendationItem(item)
}

/** The header loses its "more" badge. */
internal class DefaultActionFilter : MenuItemFilter {
    override fun isRecommendationItem(item: ActionMenuItem?): Boolean = item is ActionMenuItem.Header

    override fun transform(item: ActionMenuItem?): ActionMenuItem? =
        (item as? ActionMenuItem.Header)?.copy(canShowMore = false)
}

/** List actions named in [options] are left out. */
internal class ToggleActionFilter(private val options: List<OtherAction>) : MenuItemFilter {
    override fun isRecommendationItem(item: ActionMenuItem?): Boolean =
        item is ActionMenuItem.OtherActions && item.action in options

    override fun transform(item: ActionMenuItem?): ActionMenuItem? = null
}
