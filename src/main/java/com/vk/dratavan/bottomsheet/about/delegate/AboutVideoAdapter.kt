/*
 * Builds the list adapter for the about sheet from a diffing callback and a fixed set of row
 * delegates, all registered once at construction. Each delegate claims the items it matches, so a
 * new row type needs its delegate added here. Clicks inside rows flow back through the shared
 * actionHandler, and the report row's click is wired here to send ReportAction.
 */
package com.vk.dratavan.bottomsheet.about.delegate

import androidx.recyclerview.widget.DiffUtil
import app.list.DiffListAdapter
import app.list.Item
import com.vk.bridges.VideoActionsBridgeHolder
import com.vk.core.util.Screen
import com.vk.dratavan.api.NotificationsPermission
import com.vk.dratavan.bottomsheet.about.AboutAction
import com.vk.dratavan.bottomsheet.about.AboutActionListener
import com.vk.dratavan.bottomsheet.about.delegate.author.AuthorDelegate

internal class AboutVideoAdapter(
    actionHandler: AboutActionListener,
    permission: NotificationsPermission,
) : DiffListAdapter<Item>(object : DiffUtil.ItemCallback<Item>() {
    /**
     * Returns true only when the two items are equal by equals.
     */
    override fun a(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    /**
     * Two items count as the same row only when both class and itemId match, so a different item
     * type with the same id is treated as a new row.
     */
    override fun b(oldItem: Item, newItem: Item): Boolean {
        return oldItem.javaClass == newItem.javaClass && oldItem.itemId == newItem.itemId
    }

    // Only carousel items get a payload, so they are rebound in place
    override fun c(oldItem: Item, newItem: Item): Any? {
        // Any pair that is not two carousel items gets null; for two carousel items the new item
        // itself is returned.
        if (oldItem !is AboutVideoItem.GoodCarouselItem || newItem !is AboutVideoItem.GoodCarouselItem) return null
        return newItem
    }
}) {

    init {
        // listOfNotNull drops null entries, so the report row is left out whenever the bridge
        // returns no delegate.
        listOfNotNull(
            InfoDelegate(actionHandler),
            VideoActionsBridgeHolder.getInstance().getAboutDelegates().createReportDelegate(
                onClick = { actionHandler.onAction(AboutAction.ReportAction) },
                iconSize = AboutIconSize.instance.getIconSize(),
                paddingHorizontal = Screen.dp(8),
                paddingVertical = Screen.dp(8),
                layoutPadding = Screen.dp(16)
            ),
            LikesDelegate(actionHandler),
            SubtitleDelegate(actionHandler),
            NestedListDelegate(actionHandler),
            VideoAboutDelegate(actionHandler),
            DividerDelegate(
                topMargin = Screen.dp(if (VideoActionsBridgeHolder.getInstance().getVideoConfig().isAboutRedesignEnabled()) 0 else 8),
                useColorDrawable = false
            ),
            PhotoStackPlaceholderDelegate(),
            PlaceholderDelegate(),
            AboutSpacerDelegate(),
            AboutInfoDelegate(
                actionHandler = actionHandler,
                useDisplayNoneForCounters = false
            ),
            EpisodesDelegate(actionHandler),
            ShimmerDelegate(),
            DescriptionDelegate(),
            SectionTitleDelegate(),
            VideoInfoDelegate(actionHandler, useRedesign = true),
            AuthorDelegate(actionHandler, permission),
        ).forEach { addDelegate(it) }
    }
}
