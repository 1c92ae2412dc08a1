package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.State

/**
 * Empty carries no data; Main holds every value the menu shows.
 */
sealed interface DebugMenuState : State {
    object Empty : DebugMenuState

    data class Main(
        val domain: String,
        val domainButton: DebugMenuButton,
        val focus: DomainButtonState,
        val isFlipperEnabled: Boolean,
        val newSwitchEnabled: Boolean
    ) : DebugMenuState
}
