/*
 * Exposes VideoAutoPlay.provideVisibilityPercent as a no-argument function returning Int.
 */
package com.vk.dratavan.autoplay

internal class VisibilityPercentRef(private val videoAutoPlay: VideoAutoPlay) : () -> Int {
    override fun invoke(): Int = videoAutoPlay.provideVisibilityPercent()
}
