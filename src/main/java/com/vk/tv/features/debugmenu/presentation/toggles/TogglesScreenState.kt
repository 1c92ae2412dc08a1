package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.Action2
import com.vk.mvi.core.Observable

/**
 * Reactive representation of the toggles screen: its view state and its effects.
 */
class TogglesScreenState(
    val viewState: Observable<TogglesViewState>,
    val effects: Observable<NoEffects>
) : Action2
