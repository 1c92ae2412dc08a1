/*
 * Delegates to VideoAutoPlay.createVideoSource on each call and hands back its Result unchanged,
 * success or failure.
 */
package com.vk.dratavan.autoplay

import com.vk.media.player.video.UrlVideoSource

/**
 * Creates [UrlVideoSource] with the default arguments
 */
class CreateVideoSourceFunction(private val autoPlay: VideoAutoPlay) : () -> Result<UrlVideoSource> {
    override fun invoke(): Result<UrlVideoSource> {
        return autoPlay.createVideoSource()
    }
}
