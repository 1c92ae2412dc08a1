package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication

sealed class MenuAction {

    object LoadingAction : MenuAction()

    /**
     * The menu's header: the app's title and icon, and whether it leads to more about the app.
     */
    data class HeaderAction(
        val title: String,
        val iconUrl: String,
        val canShowMore: Boolean,
    ) : MenuAction()

    /**
     * A row of the action list; [showHint] asks for the action's hint to be shown.
     */
    data class OtherActionsAction(
        val action: OtherAction,
        val showHint: Boolean = false,
    ) : MenuAction()

    /** The row of horizontal actions; [hideSeparator] hides the line under it. */
    data class HorizontalActionsAction(
        val actions: List<HorizontalAction>,
        val hideSeparator: Boolean = false,
    ) : MenuAction()

    /** The recommendations section: its [title] (null while loading) and its items. */
    internal data class RecommendationsAction(
        val title: String?,
        val data: List<MenuRecommendationItem>,
    ) : MenuAction()

    /** A personal offer banner in the menu. */
    data class BannerAction(val personalBanner: banners.PersonalBanner) : MenuAction()

    data class RecommendationAction(val webApp: WebApiApplication) : MenuAction() {
        /**
         * The icon URL for a 56dp width is chosen on first read and then cached for this item.
         */
        private val subtitleLazy = lazy {
            webApp.getIconUrl(Screen.dp(56)).orEmpty()
        }

        val subtitle: String
            get() = subtitleLazy.value

        val title: String
            get() = webApp.title

        override fun toString() = "Recommendation(webApp=$webApp)"
    }
}
