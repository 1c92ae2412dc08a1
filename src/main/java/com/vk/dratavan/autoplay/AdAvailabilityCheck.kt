/*
 * Function object reporting whether the wrapped VideoAutoPlay's videoFileWithSource has an ad
 * available.
 */
package com.vk.dratavan.autoplay

internal class AdAvailabilityCheck(private val videoAutoPlay: VideoAutoPlay) : () -> Boolean {
    override fun invoke(): Boolean = videoAutoPlay.videoFileWithSource.isAdAvailable()
}
