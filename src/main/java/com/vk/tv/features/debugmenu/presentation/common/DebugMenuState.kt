package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.State

/**
 * Empty carries no data; Content holds every value the menu shows.
 */
sealed interface DebugMenuState : State {
    object Empty : DebugMenuState

    data class Content(
        val domain: String,
        val domainButton: DebugMenuButton,
        val focus: TvDebugMenuFocus,
        val isFlipperEnabled: Boolean,
        val newSwitchEnabled: Boolean
    ) : DebugMenuState
}
