package com.vk.superapp.browser.internal.ui.menu.action

/**
 * The actions of the mini app menu's top row.
 */
enum class HorizontalAction {
    SHARE,
    ADD_TO_FAVORITES,
    REMOVE_FROM_FAVORITES,
    ADD_TO_RECOMMENDATION,
    REMOVE_FROM_RECOMMENDATION,
    HOME,
    ALL_SERVICES,
    ALL_GAMES,
}
