package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.Event
import com.vk.toggle.FeatureToggles.Toggle

/**
 * Sealed, so a new subtype needs a branch in TogglesFeature.handleAction.
 */
sealed interface TogglesAction : Event {

    /**
     * Dispatched when the user switches a toggle.
     */
    data class OnToggleClicked(
        val toggle: Toggle,
        val isChecked: Boolean
    ) : TogglesAction

    /**
     * Initial action of [TogglesFeature].
     */
    object InitAction : TogglesAction
}
