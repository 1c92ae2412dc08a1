/*
 * Wraps VideoAutoPlay.createVideoSource as a no-argument function that returns its Result as is.
 */
package com.vk.dratavan.autoplay

internal class CreateVideoSourceRef(private val videoAutoPlay: VideoAutoPlay) : () -> Result<*> {

    override fun invoke(): Result<*> = videoAutoPlay.createVideoSource()
}
