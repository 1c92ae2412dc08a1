package com.vk.dratavan.autoplay

import com.vk.media.player.video.PlayerProtocol

/**
 * Notifies the result when the source is set
 */
class SourceAssignListener(private val autoPlay: VideoAutoPlay) : (PlayerProtocol) -> Unit {
    override fun invoke(player: PlayerProtocol) {
        // Forwards the player the source was assigned to, unchanged.
        autoPlay.onSourceAssign(player)
    }
}
