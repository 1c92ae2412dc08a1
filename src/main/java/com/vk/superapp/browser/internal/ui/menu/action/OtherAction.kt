/*
 * Each constant's ordinal gives its list row's id (100 plus the ordinal), so inserting or
 * reordering constants shifts those ids.
 */
package com.vk.superapp.browser.internal.ui.menu.action

/**
 * The actions of the mini app menu's list.
 */
enum class OtherAction {
    ADD_TO_PROFILE,
    REMOVE_FROM_PROFILE,
    ALLOW_NOTIFICATIONS,
    DISALLOW_NOTIFICATIONS,
    ALLOW_BADGES,
    DISALLOW_BADGES,
    FAVE_ADD,
    FAVE_REMOVE,
    SHOW_DEBUG_MODE,
    HIDE_DEBUG_MODE,
    DELETE_GAME,
    DELETE_MINI_APP,
    CLEAR_CACHE,
    COPY,
    PIP_MODE,
    HOME,
    HELP,
    REPORT,
}
