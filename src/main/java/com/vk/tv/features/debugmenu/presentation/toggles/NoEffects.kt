package com.vk.tv.features.debugmenu.presentation.toggles

import holder.Holder

/**
 * Marker object for a screen which doesn't have any effects.
 */
object NoEffects : Holder<TogglesState>
