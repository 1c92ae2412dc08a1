/*
 * Defines the four kinds of row in the action menu list. Each kind has its own viewType, from 0 to
 * 3, for the adapter. Header, Recommendations and HorizontalActions use the fixed item ids 1, 2
 * and 3. Each OtherActions row takes its id from its action.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import recycler.ListItem

internal sealed class ActionMenuItem(val viewType: Int) : ListItem() {

    data class HorizontalActions(
        val actions: List<HorizontalAction>
    ) : ActionMenuItem(viewType = 2) {
        override fun itemId(): Long = 3L
    }

    data class OtherActions(
        val action: OtherAction,
        val showHint: Boolean = false
    ) : ActionMenuItem(3) {
        override fun itemId(): Long = action.id
    }

    data class Recommendations(
        val title: String?,
        val data: List<MenuAction>
    ) : ActionMenuItem(1) {
        override fun itemId(): Long = 2L
    }

    data class Header(
        val title: String,
        val iconUrl: String,
        val canShowMore: Boolean,
    ) : ActionMenuItem(0) {
        override fun itemId(): Long = 1L
    }

    companion object
}
