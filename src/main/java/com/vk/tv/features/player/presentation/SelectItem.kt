package com.vk.tv.features.player.presentation

/**
 * Wraps a PlayerControls.ErrorState. Equality is by instance, not by field values.
 */
class SelectItem(val item: PlayerControls.ErrorState) : ProgressActions
