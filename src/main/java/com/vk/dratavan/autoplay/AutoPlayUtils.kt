/*
 * The result is false for a null player, for a state that is not a VideoItem, or for a different
 * id.
 */
package com.vk.dratavan.autoplay

import app.video.fit.VideoItem
import app.video.fit.VideoPlayer

fun VideoPlayer?.isCurrentVideo(videoId: String): Boolean {
    return (this?.state as? VideoItem)?.videoId == videoId
}
