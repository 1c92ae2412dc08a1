package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.Action2
import com.vk.mvi.core.SceneBinder

/**
 * Reactive representation of the toggles screen: its view state and its effects.
 */
class TogglesScreenState(
    val viewState: SceneBinder<TogglesViewState>,
    val effects: SceneBinder<NoEffects>
) : Action2
