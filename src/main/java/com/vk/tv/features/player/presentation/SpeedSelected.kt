package com.vk.tv.features.player.presentation

/**
 * The playback speed picked in the player's settings.
 */
class SpeedSelected(val speed: Float) : PlayerAction
