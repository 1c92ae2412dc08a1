package com.vk.tv.features.player.presentation

/**
 * A settings item picked in the player's settings panel.
 */
class SettingsItemSelected(val item: PlayerControls.Settings.SettingsItem) : PlayerAction
