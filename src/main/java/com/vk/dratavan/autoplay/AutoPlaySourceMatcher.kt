package com.vk.dratavan.autoplay

import com.vk.media.player.video.UrlVideoSource
import com.vk.media.player.video.VideoPlayer

/**
 * Returns `true` if the player's current source is a [UrlVideoSource] with the given `url`.
 */
fun isSameSource(
    currentPlayer: VideoPlayer?,
    url: String?
): Boolean {
    // A null player or a transform of another type gives false, even when url is null.
    val source = currentPlayer?.transform as? UrlVideoSource ?: return false
    return source.url == url
}
