package com.vk.media.player

import com.vk.media.player.video.VideoPlayer

/**
 * This listener is called when the player has rendered the first frame on the screen.
 */
interface FirstFrameListener {
    /**
     * This callback is called when the player has just rendered the first frame on the screen.
     */
    fun onRenderedFirstFrame(player: VideoPlayer, position: Long? = null) {}
}
