/*
 * Asks autoplay for its visibility percent anew on every call.
 */
package com.vk.dratavan.autoplay

class VisibilityPercentProvider(private val autoPlay: VideoAutoPlay) : () -> Int {
    override fun invoke(): Int {
        return autoPlay.provideVisibilityPercent()
    }
}
