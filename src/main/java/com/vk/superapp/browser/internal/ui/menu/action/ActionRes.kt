/*
 * Each getter maps an action to the string and drawable its menu row shows. Every getter is an
 * exhaustive when with no else branch, so a new constant in OtherAction or HorizontalAction will
 * not compile until it gets a title and an icon here. Titles come from the app's own resources,
 * while icons come only from the platform's built-in drawables. The annotations on the getters let
 * lint check that callers use each result as the matching kind of resource.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/*
 * What the menu rows show for each action: its title and icon (the platform's menu icons),
 * tinted with the theme's text colour.
 */

@get:StringRes
internal val OtherAction.titleRes: Int
    get() = when (this) {
        // Each on/off pair gets two titles because, for several pairs, the icon alone does not
        // differ.
        OtherAction.ADD_TO_PROFILE -> com.vk.tv.R.string.menu_action_add_to_profile
        OtherAction.REMOVE_FROM_PROFILE -> com.vk.tv.R.string.menu_action_remove_from_profile
        OtherAction.ALLOW_NOTIFICATIONS -> com.vk.tv.R.string.menu_action_allow_notifications
        OtherAction.DISALLOW_NOTIFICATIONS -> com.vk.tv.R.string.menu_action_disallow_notifications
        OtherAction.ALLOW_BADGES -> com.vk.tv.R.string.menu_action_allow_badges
        OtherAction.DISALLOW_BADGES -> com.vk.tv.R.string.menu_action_disallow_badges
        OtherAction.FAVE_ADD -> com.vk.tv.R.string.menu_action_fave_add
        OtherAction.FAVE_REMOVE -> com.vk.tv.R.string.menu_action_fave_remove
        OtherAction.SHOW_DEBUG_MODE -> com.vk.tv.R.string.menu_action_show_debug_mode
        OtherAction.HIDE_DEBUG_MODE -> com.vk.tv.R.string.menu_action_hide_debug_mode
        OtherAction.DELETE_GAME -> com.vk.tv.R.string.menu_action_delete_game
        OtherAction.DELETE_MINI_APP -> com.vk.tv.R.string.menu_action_delete_mini_app
        OtherAction.CLEAR_CACHE -> com.vk.tv.R.string.menu_action_clear_cache
        OtherAction.COPY -> com.vk.tv.R.string.menu_action_copy
        OtherAction.PIP_MODE -> com.vk.tv.R.string.menu_action_pip_mode
        OtherAction.HOME -> com.vk.tv.R.string.menu_action_home
        OtherAction.HELP -> com.vk.tv.R.string.menu_action_help
        OtherAction.REPORT -> com.vk.tv.R.string.menu_action_report
    }

@get:DrawableRes
internal val OtherAction.iconRes: Int
    get() = when (this) {
        // The two profile actions draw the same icon, as do the two badge actions, the two debug
        // actions and the two delete actions, so only the title tells those pairs apart. The
        // favourite and notification pairs use a different icon for each state.
        OtherAction.ADD_TO_PROFILE -> android.R.drawable.ic_menu_myplaces
        OtherAction.REMOVE_FROM_PROFILE -> android.R.drawable.ic_menu_myplaces
        OtherAction.ALLOW_NOTIFICATIONS -> android.R.drawable.ic_popup_reminder
        OtherAction.DISALLOW_NOTIFICATIONS -> android.R.drawable.ic_lock_silent_mode
        OtherAction.ALLOW_BADGES -> android.R.drawable.ic_menu_info_details
        OtherAction.DISALLOW_BADGES -> android.R.drawable.ic_menu_info_details
        OtherAction.FAVE_ADD -> android.R.drawable.star_big_off
        OtherAction.FAVE_REMOVE -> android.R.drawable.star_big_on
        OtherAction.SHOW_DEBUG_MODE -> android.R.drawable.ic_menu_manage
        OtherAction.HIDE_DEBUG_MODE -> android.R.drawable.ic_menu_manage
        OtherAction.DELETE_GAME -> android.R.drawable.ic_menu_delete
        OtherAction.DELETE_MINI_APP -> android.R.drawable.ic_menu_delete
        OtherAction.CLEAR_CACHE -> android.R.drawable.ic_menu_revert
        OtherAction.COPY -> android.R.drawable.ic_menu_edit
        OtherAction.PIP_MODE -> android.R.drawable.ic_menu_slideshow
        // The list's HOME and the row's HOME both draw ic_menu_add.
        OtherAction.HOME -> android.R.drawable.ic_menu_add
        OtherAction.HELP -> android.R.drawable.ic_menu_help
        OtherAction.REPORT -> android.R.drawable.ic_menu_report_image
    }

/**
 * Every list action returns the same theme attribute rather than a colour. It has to be resolved
 * against the current theme to get the tint, so the tint follows whichever theme the row is drawn
 * with.
 */
@get:AttrRes
internal val OtherAction.iconColorAttr: Int
    get() = android.R.attr.textColorPrimary

/**
 * The row's actions have their own string keys, separate from the list's, even where the meaning
 * overlaps, as it does for HOME.
 */
@get:StringRes
internal val HorizontalAction.titleRes: Int
    get() = when (this) {
        HorizontalAction.SHARE -> com.vk.tv.R.string.menu_horizontal_share
        HorizontalAction.ADD_TO_FAVORITES -> com.vk.tv.R.string.menu_horizontal_add_to_favorites
        HorizontalAction.REMOVE_FROM_FAVORITES -> com.vk.tv.R.string.menu_horizontal_remove_from_favorites
        HorizontalAction.ADD_TO_RECOMMENDATION -> com.vk.tv.R.string.menu_horizontal_add_to_recommendation
        HorizontalAction.REMOVE_FROM_RECOMMENDATION -> com.vk.tv.R.string.menu_horizontal_remove_from_recommendation
        HorizontalAction.HOME -> com.vk.tv.R.string.menu_horizontal_home
        HorizontalAction.ALL_SERVICES -> com.vk.tv.R.string.menu_horizontal_all_services
        HorizontalAction.ALL_GAMES -> com.vk.tv.R.string.menu_horizontal_all_games
    }

@get:DrawableRes
internal val HorizontalAction.iconRes: Int
    get() = when (this) {
        HorizontalAction.SHARE -> android.R.drawable.ic_menu_share
        // Adding uses star_big_off and removing uses star_big_on, the same split as the list's
        // FAVE pair.
        HorizontalAction.ADD_TO_FAVORITES -> android.R.drawable.star_big_off
        HorizontalAction.REMOVE_FROM_FAVORITES -> android.R.drawable.star_big_on
        HorizontalAction.ADD_TO_RECOMMENDATION -> android.R.drawable.ic_menu_upload
        HorizontalAction.REMOVE_FROM_RECOMMENDATION -> android.R.drawable.ic_menu_close_clear_cancel
        HorizontalAction.HOME -> android.R.drawable.ic_menu_add
        HorizontalAction.ALL_SERVICES -> android.R.drawable.ic_menu_view
        HorizontalAction.ALL_GAMES -> android.R.drawable.ic_menu_gallery
    }
