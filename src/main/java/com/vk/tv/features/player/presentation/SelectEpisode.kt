/*
 * Wraps a SettingsItem from PlayerControls.Settings; compared by reference, not by item.
 */
package com.vk.tv.features.player.presentation

class SelectEpisode(val episode: PlayerControls.Settings.SettingsItem) : ProgressActions
