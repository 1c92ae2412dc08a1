package com.vk.media.player

/**
 * Entry point to the app's player manager: instance() is the manager PlayerManagerHolder provides.
 */
object PlayerManager {
    @JvmStatic
    fun instance(): VideoPlayerManager = PlayerManagerHolder.playerManager
}
