package com.vk.tv.features.player.presentation

/**
 * Wraps a PlayerOverlay.ErrorState. Equality is by instance, not by field values.
 */
class SelectItem(val item: PlayerOverlay.ErrorState) : ProgressActions
