/*
 * Reads the player's current speed and the provider's save-speed settings on each call, and packs
 * them with a fixed speed list into the speed-menu model.
 */
package com.vk.tv.features.player.usecases

import com.vk.tv.features.player.presentation.PlayerControls
import one.video.player.OneVideoPlayer
import playback.PlaybackSettingsProvider

class PlaybackSettingsBuilder(
    private val player: OneVideoPlayer,
    private val settingsProvider: PlaybackSettingsProvider,
) {

    fun buildPlaybackSettings(): PlayerControls.Settings.PlaybackSpeed {
        val currentSpeed = player.playbackSpeed
        return PlayerControls.Settings.PlaybackSpeed(
            isShowSaveSpeedControl = settingsProvider.showSaveSpeedControl(),
            isSavedSpeed = settingsProvider.savedSpeed(),
            currentSpeed = currentSpeed,
            availableSpeeds = listOf(
                0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f
            )
        )
    }
}
