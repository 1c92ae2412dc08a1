/*
 * Decides from the player's own flags whether it qualifies: only a fullscreen player that is
 * neither preparing nor started, has no ready texture and is background-playable passes. A
 * completed player passes only when allowCompleted is true.
 */
package com.vk.dratavan.autoplay.background.controller

import com.vk.dratavan.VideoTracker
import com.vk.dratavan.autoplay.AutoPlayController

internal class PlaybackEligibility(private val allowCompleted: Boolean) {
    fun isEligible(player: AutoPlayController): Boolean =
        player.listener.playerType == VideoTracker.PlayerType.FULLSCREEN &&
            !player.isPreparing &&
            !player.isStarted &&
            !player.isTextureReady &&
            (!player.isCompleted || allowCompleted) &&
            player.videoFile.isBackgroundPlayable
}
