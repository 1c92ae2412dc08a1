package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * One snapshot of what the menu is built from: the app, the recommendations section and the
 * toggles whose current action each builder reads.
 */
internal data class ActionMenuData(
    val application: WebApiApplication,
    val isFavoriteSection: Boolean,
    val isNotificationsErrorEnabled: Boolean,
    val isProfileErrorEnabled: Boolean,
    val sectionId: String?,
    val items: List<MenuAction>?,
    val debugToggle: ToggleAction<OtherAction>,
    val favoriteToggle: ToggleAction<HorizontalAction>,
    val gamesToggle: ToggleAction<HorizontalAction>?,
    val notificationsToggle: ToggleAction<OtherAction>,
    val deleteToggle: ToggleAction<OtherAction>,
    val profileToggle: ToggleAction<OtherAction>,
    val badgesToggle: ToggleAction<OtherAction>,
    val recommendationToggle: ToggleAction<HorizontalAction>,
    val faveToggle: ToggleAction<OtherAction>,
)

internal typealias ActionBuildParams = ActionMenuData
