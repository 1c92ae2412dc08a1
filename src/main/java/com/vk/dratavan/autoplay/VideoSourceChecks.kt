package com.vk.dratavan.autoplay

import com.vk.media.player.video.PlayerProtocol
import com.vk.media.player.video.UrlVideoSource

/**
 * Util function to check if [PlayerProtocol] has the same source as [oldSource]
 */
fun isSameVideoSource(player: PlayerProtocol?, oldSource: String?): Boolean {
    // A null player, or a source that is not a UrlVideoSource, yields false.
    val currentSource = player?.source as? UrlVideoSource ?: return false
    val result = currentSource.url == oldSource
    return result
}
