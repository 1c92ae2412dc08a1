package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen

/**
 * The full menu: the app's header, the row of share, favourites, recommendation and catalog
 * actions, the recommendations section, then the list of toggles and app actions.
 */
internal class DefaultActionBuilder : ActionMenuSource {

    override fun buildItems(data: ActionMenuData): List<ActionMenuItem> = buildList {
        val app = data.application
        add(ActionMenuItem.Header(app.title, app.getIconUrl(Screen.dp(36)).orEmpty(), canShowMore = true))
        add(
            ActionMenuItem.HorizontalActions(
                listOfNotNull(
                    HorizontalAction.SHARE,
                    data.favoriteToggle.get(),
                    data.recommendationToggle.get(),
                    data.gamesToggle?.get(),
                )
            )
        )
        // Placeholders while loading, nothing once the section came back empty or failed.
        if (!data.items.isNullOrEmpty()) add(ActionMenuItem.Recommendations(data.sectionId, data.items))
        listOf(
            data.profileToggle.get(),
            data.notificationsToggle.get(),
            data.badgesToggle.get(),
            data.faveToggle.get(),
            OtherAction.COPY,
            OtherAction.HOME,
            OtherAction.CLEAR_CACHE,
            OtherAction.REPORT,
            data.debugToggle.get(),
            data.deleteToggle.get(),
        ).forEach { add(ActionMenuItem.OtherActions(it)) }
    }
}

/**
 * The menu of a blocked app: its header, sharing, and the list actions that don't need the app
 * to run (copy the link, report, clear the cache).
 */
internal class LegacyActionBuilder : ActionMenuSource {

    override fun buildItems(data: ActionMenuData): List<ActionMenuItem> = buildList {
        val app = data.application
        add(ActionMenuItem.Header(app.title, app.getIconUrl(Screen.dp(36)).orEmpty(), canShowMore = false))
        add(ActionMenuItem.HorizontalActions(listOf(HorizontalAction.SHARE)))
        listOf(OtherAction.COPY, OtherAction.REPORT, OtherAction.CLEAR_CACHE)
            .forEach { add(ActionMenuItem.OtherActions(it)) }
    }
}
