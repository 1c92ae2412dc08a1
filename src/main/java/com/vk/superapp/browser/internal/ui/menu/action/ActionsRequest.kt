package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo
import com.vk.superapp.api.dto.app.WebSubscriptionInfo

/**
 * One snapshot of what an [ActionsProvider] builds the menu from: the [app], the toggles whose
 * current action each row shows, the hints to show and the recommendations section.
 */
internal class ActionsRequest(
    val app: App,
    val permissionsAction: ToggleAction<OtherAction>,
    val subscribeAction: ToggleAction<HorizontalAction>,
    val favoritesAction: ToggleAction<HorizontalAction>,
    val addAction: ToggleAction<OtherAction>,
    val recommendAction: ToggleAction<OtherAction>,
    val shortcutAction: ToggleAction<OtherAction>,
    val deleteAction: ToggleAction<OtherAction>,
    val extraAction: ToggleAction<HorizontalAction>?,
    val showHome: Boolean,
    val showHints: Boolean,
    val showAddHint: Boolean,
    val placeholderInfo: WebAppPlaceholderInfo?,
    val recommendations: List<MenuRecommendationItem>?,
    val recommendationsTitle: String?,
) {
    /** What the menu shows of the app and which of its actions apply. */
    class App(
        val title: String,
        val icon: WebImage,
        val isInstalled: Boolean,
        val isHidden: Boolean,
        val isSystem: Boolean,
        val hasPermissions: Boolean,
        val canAddToFavorites: Boolean,
        val canRecommend: Boolean,
        val subscription: WebSubscriptionInfo?,
        val addTarget: String?,
        val helpUrl: String?,
    )
}
