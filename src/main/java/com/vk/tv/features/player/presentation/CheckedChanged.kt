package com.vk.tv.features.player.presentation

/**
 * A settings switch turned on or off.
 */
class CheckedChanged(val value: Boolean) : PlayerAction
