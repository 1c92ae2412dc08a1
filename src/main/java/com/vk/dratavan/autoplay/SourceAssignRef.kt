/*
 * Function adapter that hands each PlayerProtocol it receives to VideoAutoPlay.onSourceAssign.
 */
package com.vk.dratavan.autoplay

import com.vk.media.player.video.PlayerProtocol

internal class SourceAssignRef(private val videoAutoPlay: VideoAutoPlay) : (PlayerProtocol) -> Unit {
    override fun invoke(p1: PlayerProtocol) {
        videoAutoPlay.onSourceAssign(p1)
    }
}
