package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.Store

/**
 * Marker object for a screen which doesn't have any effects.
 */
object NoEffects : Store<TogglesState>
