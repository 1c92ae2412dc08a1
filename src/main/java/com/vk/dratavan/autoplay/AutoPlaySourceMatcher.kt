package com.vk.dratavan.autoplay

import com.vk.media.player.video.UrlVideoSource as PlayerVideoSource
import com.vk.media.player.video.VideoPlayer

/**
 * Returns `true` if the player's current source is a [PlayerVideoSource] with the given `url`.
 */
fun isSameSource(
    currentPlayer: VideoPlayer?,
    url: String?
): Boolean {
    // A null player or a transform of another type gives false, even when url is null.
    val source = currentPlayer?.transform as? PlayerVideoSource ?: return false
    return source.url == url
}
