/*
 * Pairs a key with a player that is created as a PlayerController on first read and then kept.
 */
package com.vk.media.player.pool

import com.vk.media.player.video.VideoPlayer
import app.player.PlayerController

class PlayerSlot {
    var key: String? = null
    var player: VideoPlayer? = null
        get() = field ?: PlayerController().also { field = it }

    fun matchesKey(key: String?): Boolean = this.key == key
}
