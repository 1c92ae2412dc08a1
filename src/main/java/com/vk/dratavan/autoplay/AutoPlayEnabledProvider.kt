/*
 * Reads the autoplay config's enabled flag anew on each call.
 */
package com.vk.dratavan.autoplay

class AutoPlayEnabledProvider(private val autoPlay: VideoAutoPlay) : () -> Boolean {
    override fun invoke(): Boolean {
        return autoPlay.getPlayConfig().isEnabled
    }
}
